/*
 * Stand-in for Realm Java (io.realm), whose real library ships native code built for Android
 * devices only and needs its Gradle bytecode transformer. Only the members the chat calls: the
 * objects are really stored (a file under the app's files directory) and queried.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;
    private long limit = -1;

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> valueCondition) {
        Field field = RealmStore.field(clazz, fieldName);
        conditions.add(object -> valueCondition.test(RealmStore.get(field, object)));
        return this;
    }

    private static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private RealmQuery<E> equal(String fieldName, Object value) {
        Object expected = normalize(value);
        return where(fieldName, actual -> Objects.equals(normalize(actual), expected));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return where(fieldName, actual -> actual != null && value != null && ((Date) actual).before(value));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, Objects::nonNull);
    }

    public RealmQuery<E> and() {
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(clazz, fieldName);
        Comparator<Object> comparator = Comparator.comparing(object -> (Comparable) RealmStore.get(field, object),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator;
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * Any value is kept here: a negative limit means no limit and 0 gives an empty result, whereas
     * Realm's limit throws IllegalArgumentException for values below 1.
     */
    public RealmQuery<E> limit(long limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<E> run() {
        List<E> found = new ArrayList<>();
        synchronized (store) {
            for (RealmModel model : store.table(clazz)) {
                boolean matches = true;
                for (Predicate<Object> condition : conditions) {
                    if (!condition.test(model)) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    // The stored instance itself is collected, so setting fields on a result
                    // changes the store with no transaction, where Realm allows writes to managed
                    // objects only inside one.
                    found.add((E) model);
                }
            }
        }
        if (order != null) {
            found.sort((Comparator<? super E>) order);
        }
        if (limit >= 0 && found.size() > limit) {
            found = new ArrayList<>(found.subList(0, (int) limit));
        }
        return found;
    }

    /**
     * The results are a snapshot copied into a plain list, unlike Realm's RealmResults, which are
     * live and follow later changes to the stored objects.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(store, run());
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return run().size();
    }

    public Number max(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        Number max = null;
        for (E object : run()) {
            Number value = (Number) RealmStore.get(field, object);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
