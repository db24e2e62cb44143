/*
 * Tests a virtual skill profile that is created under a skill key, given skills, and then turned
 * into a used profile. setUp and tearDown create and delete the virtual profile, each in its own
 * committed transaction. The main test sets skills in one transaction and derives the used profile
 * in a later one. It then checks that the used profile has the same main skill and skills. A
 * second test checks that a null name is rejected.
 */
package test.com.top_logic.resources.model.impl;

import com.top_logic.basic.Logger;
import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.service.Transaction;
import com.top_logic.knowledge.wrap.list.FastListElement;
import com.top_logic.resources.model.impl.ResourceFactory;
import com.top_logic.resources.model.impl.UsedSkillProfile;
import com.top_logic.resources.model.impl.VirtualSkillProfile;
import com.top_logic.resources.model.impl.VirtualSkillUtils;

import java.util.Arrays;
import java.util.Collection;

import junit.framework.Test;
import junit.textui.TestRunner;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * Creates a {@link VirtualSkillProfile}, sets its skills
 * and tests using it as a {@link UsedSkillProfile}
 * in a separate transaction.
 * 
 */
public class TestVirtualSkillProfile extends BasicTestCase {

    /**
     * Created in setUp and deleted in tearDown, so each test method gets its own profile.
     */
    private VirtualSkillProfile _virtualSkillProfile;
    
    public TestVirtualSkillProfile(String name) {
        super(name);
    }
    
    protected void setUp() throws Exception {
        super.setUp();
        KnowledgeBase  kBase       = PersistencyLayer.getKnowledgeBase();
        Transaction    transaction = kBase.beginTransaction();
        try {
            ResourceFactory rf = ResourceFactory.getInstance();
            // The second argument is the profile's name key, and this test passes null as the
            // third argument; testNullCreate shows a null name key throws NullPointerException.
            _virtualSkillProfile = VirtualSkillUtils.createNewVirtualSkillProfile(rf, "resources.skills.leadProgramer", null);
            transaction.commit();
        } finally {
            transaction.rollback();
        }
    }
    
    protected void tearDown() throws Exception {
        KnowledgeBase  kBase       = PersistencyLayer.getKnowledgeBase();
        Transaction    transaction = kBase.beginTransaction();
        try {
            // Only the virtual profile is deleted here; the used profile created in
            // testVirtualSkillProfile is not cleaned up by this class.
            _virtualSkillProfile.tDelete();
            transaction.commit();
        } finally {
            transaction.rollback();
        }
        super.tearDown();
    }

    public void testVirtualSkillProfile() {
        // Unlike a person contact, a profile from createNewVirtualSkillProfile reports itself as
        // virtual and starts with no main skill.
        assertTrue(_virtualSkillProfile.isVirtual());
        assertNull(_virtualSkillProfile.getMainSkill());

        KnowledgeBase kBase = PersistencyLayer.getKnowledgeBase();
        Transaction transaction2 = kBase.beginTransaction();
        FastListElement administrator = FastListElement.getElementByName("resources.skills.administrator");
        assertNotNull(administrator);
        FastListElement leadership = FastListElement.getElementByName("resources.skills.leadership");
        assertNotNull(leadership);
        FastListElement java = FastListElement.getElementByName("resources.skills.programmer.java");
        assertNotNull(java);
        Collection skills = Arrays.asList(new FastListElement[]{leadership, java});
        // Administrator becomes the main skill, and leadership and Java become the skill list, so
        // all three are distinct when compared later.
        _virtualSkillProfile.setMainSkill(administrator);
        _virtualSkillProfile.setSkills(skills);
        transaction2.commit();
        assertTrue(transaction2.getState() == Transaction.COMMITTED);
            
        assertEquals(administrator, _virtualSkillProfile.getMainSkill());
        skills = _virtualSkillProfile.getSkills();
        assertTrue(skills.contains(leadership));
        assertTrue(skills.contains(java));
        assertEquals(2, skills.size());

        // A new transaction is opened because the used profile is created only after the skill
        // changes are committed, so it reads the stored values.
        Transaction transaction3 = kBase.beginTransaction();
        UsedSkillProfile usp;
        usp = VirtualSkillUtils.useVirtualSkillProfile(_virtualSkillProfile);
        transaction3.commit();
        assertTrue(transaction3.getState() == Transaction.COMMITTED);
            
        // The used profile must carry the same main skill and the same two skills as its virtual
        // source.
        assertEquals(administrator, usp.getMainSkill());
        skills = usp.getSkills();
        assertTrue(skills.contains(leadership));
        assertTrue(skills.contains(java));
        assertEquals(2, skills.size());
    }
    
    /**
     * Runs without a transaction, since the call is expected to throw NullPointerException before
     * anything is created.
     */
    public void testNullCreate() {
        ResourceFactory rf = ResourceFactory.getInstance();
        try {
            VirtualSkillUtils.createNewVirtualSkillProfile(rf, null, null);
            fail("Expected NullPointerException");
        } catch (NullPointerException e) {
            // as expected
        }
    }
    
	/** Build the default test through reflection */
	public static Test suite () {
		return ResourcesSetup.createResourcesSetup(TestVirtualSkillProfile.class);
	}
	
    public static void main (String[] args){
    	Logger.configureStdout();
        TestRunner.run (suite());
    }
}
