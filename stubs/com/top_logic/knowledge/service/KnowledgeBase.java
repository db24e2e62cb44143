/*
 * Stand-in for the framework's knowledge base: an in-memory store of objects, made from the
 * module's settings file (resources.properties) with its lists and structure types. Changes
 * apply at once, so there is nothing to roll back; a commit commits the database work that
 * storages joined to it (see DBStorage.begin). It leaves out persistence, history, queries and
 * concurrent sessions.
 */
package com.top_logic.knowledge.service;

import com.top_logic.basic.LongID;
import com.top_logic.basic.TLID;
import com.top_logic.knowledge.wrap.Wrapper;
import com.top_logic.knowledge.wrap.list.FastList;
import com.top_logic.model.TLClass;
import com.top_logic.perf.db.DBStorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A store of {@link Wrapper}s.
 */
public class KnowledgeBase implements CommitHandler {

	/**
	 * The settings file on the class path.
	 */
	public static final String SETTINGS = "/resources.properties";

	private static final String LIST_PREFIX = "list.";

	private static final String STRUCTURE_PREFIX = "structure.";

	private final Properties _settings = new Properties();

	private final Map<TLID, Wrapper> _objects = new LinkedHashMap<>();

	private final Map<String, TLClass> _types = new HashMap<>();

	private final Set<DBStorage> _joined = new LinkedHashSet<>();

	private long _lastID;

	/**
	 * Creates a store with the lists and structure types of the settings file.
	 */
	public KnowledgeBase() {
		try (InputStream in = KnowledgeBase.class.getResourceAsStream(SETTINGS)) {
			_settings.load(in);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		for (String key : _settings.stringPropertyNames()) {
			if (key.startsWith(LIST_PREFIX)) {
				new FastList(this, key.substring(LIST_PREFIX.length()), entries(key));
			} else if (key.startsWith(STRUCTURE_PREFIX)) {
				String name = key.substring(STRUCTURE_PREFIX.length());
				Map<String, String> attributes = new LinkedHashMap<>();
				for (String entry : entries(key)) {
					String[] attribute = entry.split(":");
					attributes.put(attribute[0], attribute[1]);
				}
				_types.put(name, new TLClass(name, attributes));
			}
		}
	}

	private List<String> entries(String key) {
		return Arrays.asList(_settings.getProperty(key).split("\\s*,\\s*"));
	}

	/**
	 * The value of the given key of the settings file.
	 */
	public String getSetting(String key) {
		return _settings.getProperty(key);
	}

	/**
	 * The structure type with the given name.
	 */
	public TLClass getType(String name) {
		return _types.get(name);
	}

	/**
	 * Adds the given new object and answers its identifier.
	 */
	public TLID register(Wrapper object) {
		TLID id = LongID.valueOf(++_lastID);
		_objects.put(id, object);
		return id;
	}

	/**
	 * Removes the given object.
	 */
	public void remove(Wrapper object) {
		_objects.remove(object.getID());
	}

	/**
	 * The object with the given identifier, <code>null</code> where there is none.
	 */
	public Wrapper getObject(TLID id) {
		return _objects.get(id);
	}

	/**
	 * The objects of the given type, in the order of their creation.
	 */
	public <T> List<T> getObjects(Class<T> type) {
		return _objects.values().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	/**
	 * The first object of the given type whose attribute has the given value, <code>null</code>
	 * where there is none.
	 */
	public <T extends Wrapper> T find(Class<T> type, String attribute, Object value) {
		return getObjects(type).stream().filter(object -> Objects.equals(value, object.getValue(attribute)))
			.findFirst().orElse(null);
	}

	/**
	 * Starts a transaction.
	 */
	public Transaction beginTransaction() {
		return new Transaction(this);
	}

	@Override
	public void join(DBStorage storage) {
		_joined.add(storage);
	}

	/**
	 * Commits the work of the joined storages; answers whether that succeeded.
	 */
	public boolean commit() {
		try {
			for (DBStorage storage : _joined) {
				storage.commit();
			}
			return true;
		} catch (SQLException ex) {
			return false;
		} finally {
			_joined.clear();
		}
	}
}
