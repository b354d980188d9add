/*
 * Builds the ObjectBox model as bytes and wraps it in a BoxStoreBuilder with HistoryBean_
 * registered. getModel declares one entity and its five properties, each with an id and uid that
 * must match HistoryBean_.
 */
package com.solrevik.xjp.db.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox
{
  public static BoxStoreBuilder builder()
  {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(HistoryBean_.__INSTANCE);
    return builder;
  }
  
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    
    // The last-id calls record the highest ids in use: entity 1, and 0 for indexes and relations
    // since none exist.
    modelBuilder.lastEntityId(1, 1048598467219073644L);
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    

    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HistoryBean");
    // lastPropertyId repeats the id and uid given to BrowserTime below, the highest property id.
    entityBuilder.id(1, 1048598467219073644L).lastPropertyId(5, 6940767474598370487L);
    entityBuilder.flags(1);
    // Property ids 1 to 5 here pair with the ids passed to each Property in HistoryBean_.
    entityBuilder.property("id", 6).id(1, 6403219222302304436L).flags(1);
    entityBuilder.property("Code", 9).id(2, 5466141685142913613L);
    entityBuilder.property("CodeType", 3).id(3, 5733976069479957292L).flags(4);
    entityBuilder.property("Market", 5).id(4, 4508637339994392041L).flags(4);
    entityBuilder.property("BrowserTime", 6).id(5, 6940767474598370487L).flags(4);
    
    entityBuilder.entityDone();
    
    return modelBuilder.build();
  }
}
