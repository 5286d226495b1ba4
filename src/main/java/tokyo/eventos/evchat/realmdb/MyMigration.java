package tokyo.eventos.evchat.realmdb;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // From version 1: add the backupCode field to UserEntity if it is missing
        if (oldVersion == 1) {
            // The hasField check lets this step run on a schema that already has the column,
            // because addField throws on a duplicate field name.
            if (!schema.get("UserEntity").hasField("backupCode")) {
                schema.get("UserEntity").addField("backupCode", String.class);
            }
        }
    }

    /**
     * Realm compares migrations when the same configuration is opened again, so every MyMigration
     * counts as equal and hashCode stays constant to match.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MyMigration;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
