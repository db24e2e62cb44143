/*
 * Stand-in for the framework's generator of demo structures: it fills the root of a structure
 * down to a depth, the children of a node named after it ("projElement.3.1").
 */
package test.com.top_logic.element.structured;

import com.top_logic.element.structured.StructuredElement;
import com.top_logic.element.structured.StructuredElementFactory;
import com.top_logic.element.structured.wrap.StructuredElementWrapper;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.model.TLClass;

import java.util.Random;

/**
 * Creates random trees of structured elements.
 */
public class DemoStructureGenerator {

	/**
	 * Fills the root of the given structure with children down to the given depth; answers the
	 * root.
	 */
	public StructuredElement getStructure(String structure, Random rand, int maxDepth) throws Exception {
		StructuredElement root = StructuredElementFactory.getInstanceForStructure(structure).getRoot();
		fill(root, structure, rand, 1, maxDepth, PersistencyLayer.getKnowledgeBase().getType(structure));
		return root;
	}

	private void fill(StructuredElement parent, String name, Random rand, int depth, int maxDepth, TLClass type)
			throws Exception {
		int width = getWidth(rand, depth, maxDepth);
		for (int i = 1; i <= width; i++) {
			StructuredElement child = createChild(parent, rand, depth, width, type, name + "." + i);
			if (depth < maxDepth) {
				fill(child, name + "." + i, rand, depth + 1, maxDepth, type);
			}
		}
	}

	/**
	 * The number of children of a node at the given depth.
	 */
	protected int getWidth(Random rand, int depth, int maxDepth) {
		return 1 + rand.nextInt(5);
	}

	/**
	 * Creates a child of the given type and name below the given parent.
	 */
	protected StructuredElement createChild(StructuredElement parent, Random rand, int depth, int width, TLClass type,
			String name) throws Exception {
		return new StructuredElementWrapper((StructuredElementWrapper) parent, name, type);
	}
}
