/*
 * Builds an ObjectBox store builder from a binary model that holds one entity, ElitaSearch, with
 * five properties, and registers that entity's metadata on it.
 */
package hc.com.robot.ui.robotelita.db;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static io.objectbox.BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ElitaSearch_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and uid repeat those of entity 1 declared below, and the last
        // property id matches property 5; the zero pairs reflect that the model has no indexes or
        // relations.
        modelBuilder.lastEntityId(1, 3061728359615160518L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ElitaSearch");
        entityBuilder.id(1, 3061728359615160518L).lastPropertyId(5, 7497551744265995039L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7217901659369521521L).flags(1);
        entityBuilder.property("stockCode", 9).id(2, 2266883800177285371L);
        entityBuilder.property("stockType", 3).id(3, 8399225939882878558L).flags(4);
        entityBuilder.property("stockMarket", 9).id(4, 6387752113158605023L);
        entityBuilder.property("stockName", 9).id(5, 7497551744265995039L);
        entityBuilder.entityDone();
        return modelBuilder.build();
    }
}
