/*
 * Stand-in for Realm Java (io.realm), whose real library ships native code built for Android
 * devices only and needs its Gradle bytecode transformer. Only the members the chat calls: the
 * objects are really stored (a file under the app's files directory) and queried.
 */
package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * The objects of one Realm file: a table (list) per class, written to the file after each transaction.
 */
final class RealmStore {

    private static final Map<String, RealmStore> OPEN = new HashMap<>();

    private final File file;
    private Map<String, List<RealmModel>> tables = new LinkedHashMap<>();
    private long schemaVersion;

    private RealmStore(File file) {
        this.file = file;
    }

    static synchronized RealmStore open(RealmConfiguration configuration) {
        File file = configuration.getFile();
        RealmStore store = OPEN.get(file.getAbsolutePath());
        if (store == null) {
            store = new RealmStore(file);
            store.load(configuration);
            OPEN.put(file.getAbsolutePath(), store);
        }
        return store;
    }

    /**
     * Only the cached store is dropped and the file removed, while Realm's deleteRealm throws
     * IllegalStateException if an instance of that Realm is still open.
     */
    static synchronized boolean delete(RealmConfiguration configuration) {
        File file = configuration.getFile();
        OPEN.remove(file.getAbsolutePath());
        return !file.exists() || file.delete();
    }

    @SuppressWarnings("unchecked")
    private void load(RealmConfiguration configuration) {
        schemaVersion = configuration.getSchemaVersion();
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long storedVersion = in.readLong();
            tables = (Map<String, List<RealmModel>>) in.readObject();
            for (List<RealmModel> table : tables.values()) {
                for (RealmModel model : table) {
                    manage(model);
                }
            }
            // Without a migration the stored objects load as they are, and a stored version above
            // the configured one passes too, whereas Realm demands a migration when the model
            // schema differs from the file and throws IllegalArgumentException on a lower
            // configured version.
            if (storedVersion < schemaVersion && configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(new RealmSchema(schemaFields())), storedVersion, schemaVersion);
                save();
            }
        } catch (Exception e) {
            // Any failure to read or migrate, such as a corrupt file or a stored class that no
            // longer loads, silently starts with empty tables here, which the next save writes
            // over the file, where Realm throws when opening.
            tables = new LinkedHashMap<>();
        }
    }

    private Map<String, Set<String>> schemaFields() throws ClassNotFoundException {
        Map<String, Set<String>> fields = new HashMap<>();
        for (String className : tables.keySet()) {
            Set<String> names = new LinkedHashSet<>();
            for (Field field : storedFields(Class.forName(className))) {
                names.add(field.getName());
            }
            fields.put(Class.forName(className).getSimpleName(), names);
        }
        return fields;
    }

    synchronized void save() {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeLong(schemaVersion);
                out.writeObject(tables);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    synchronized List<RealmModel> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz.getName(), k -> new ArrayList<>());
    }

    /**
     * No open transaction is required here, while Realm's insertOrUpdate throws
     * IllegalStateException outside one.
     */
    synchronized void insertOrUpdate(RealmModel object) {
        RealmModel copy = copy(object, true);
        List<RealmModel> table = table(object.getClass());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = get(key, copy);
            for (int i = 0; i < table.size(); i++) {
                if (id != null && id.equals(get(key, table.get(i)))) {
                    unmanage(table.get(i));
                    table.set(i, copy);
                    return;
                }
            }
        }
        table.add(copy);
    }

    synchronized boolean delete(Object object) {
        if (object == null) {
            return false;
        }
        List<RealmModel> table = tables.get(object.getClass().getName());
        if (table == null) {
            return false;
        }
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                unmanage(object);
                return true;
            }
        }
        return false;
    }

    private void manage(RealmModel model) {
        if (model instanceof RealmObject) {
            ((RealmObject) model).store = this;
        }
    }

    private static void unmanage(Object model) {
        if (model instanceof RealmObject) {
            ((RealmObject) model).store = null;
        }
    }

    /**
     * A deep copy of a model object; a copy going into the store is managed by it.
     */
    @SuppressWarnings("unchecked")
    <E> E copy(E object, boolean managed) {
        if (object == null) {
            return null;
        }
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : storedFields(object.getClass())) {
                field.set(copy, copyValue(field.get(object), managed));
            }
            if (managed) {
                manage((RealmModel) copy);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass(), e);
        }
    }

    private Object copyValue(Object value, boolean managed) {
        if (value instanceof RealmModel) {
            return copy(value, managed);
        }
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item, managed));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : storedFields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : storedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

}
