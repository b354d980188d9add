/*
 * Builds the ObjectBox store builder from a hand-written model of the two entities. builder
 * encodes the model to bytes through getModel, then registers the Favorite_ and FavoriteGroup_
 * infos so the store can reach each entity's properties and cursor factory. The ids declared here
 * must match those in the two info classes.
 */
package com.obranor.android.lib.favorite.modal;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder(){
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each entity declared in getModel is registered here; the order follows getModel.
        builder.entity(Favorite_.__INSTANCE);
        builder.entity(FavoriteGroup_.__INSTANCE);
        return builder;
    }


    private static byte[] getModel(){
        ModelBuilder modelBuilder = new ModelBuilder();
        // The pair equals FavoriteGroup's own id pair below, the highest entity id in this model.
        modelBuilder.lastEntityId(4, 3107949145238129104L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(2, 4255743891772487176L);

        //Favorite
        ModelBuilder.EntityBuilder entityFavoriteBuilder = modelBuilder.entity("Favorite");
        // lastPropertyId repeats the pair given to sync_state, the highest property id of this
        // entity.
        entityFavoriteBuilder.id(3, 6597857394470879931L).lastPropertyId(6, 7724252758829091752L);
        entityFavoriteBuilder.flags(1);
        // Property ids 1 to 6 here equal the ids given to the matching Property fields in
        // Favorite_.
        entityFavoriteBuilder.property("id", 6).id(1, 5429257429134402380L).flags(1);
        entityFavoriteBuilder.property("groupId", 9).id(2, 7910432907382947451L);
        entityFavoriteBuilder.property("stockCode", 9).id(3, 3471728041546631538L);
        entityFavoriteBuilder.property("stockType", 3).id(4, 7964326875101908848L).flags(4);
        entityFavoriteBuilder.property("op_style", 5).id(5, 8976441946715904565L).flags(4);
        entityFavoriteBuilder.property("sync_state", 5).id(6, 7724252758829091752L).flags(4);
        entityFavoriteBuilder.entityDone();

        //FavoriteGroup
        ModelBuilder.EntityBuilder entityFavoriteGroupBuilder = modelBuilder.entity("FavoriteGroup");
        // lastPropertyId repeats the pair given to modifiable, property 9, the highest in this
        // entity.
        entityFavoriteGroupBuilder.id(4, 3107949145238129104L).lastPropertyId(9, 447511337585267717L);
        entityFavoriteGroupBuilder.flags(1);
        entityFavoriteGroupBuilder.property("id", 6).id(1, 4769885442639100602L).flags(1);
        entityFavoriteGroupBuilder.property("groupId", 9).id(2, 8156566219439952511L);
        entityFavoriteGroupBuilder.property("groupName", 9).id(3, 653405229602876992L);
        entityFavoriteGroupBuilder.property("jwcode", 9).id(4, 5802897897382465362L);
        entityFavoriteGroupBuilder.property("market", 9).id(5, 8342742548842874516L);
        entityFavoriteGroupBuilder.property("op_style", 5).id(6, 6358704514947216554L).flags(4);
        entityFavoriteGroupBuilder.property("sync_state", 5).id(7, 7489442048101956052L).flags(4);
        entityFavoriteGroupBuilder.property("count", 6).id(8, 1321517445284142023L).flags(4);
        entityFavoriteGroupBuilder.property("modifiable", 1).id(9, 447511337585267717L).flags(4);
        entityFavoriteGroupBuilder.entityDone();

        // Called only after both entities have finished with entityDone.
        return  modelBuilder.build();

    }

}
