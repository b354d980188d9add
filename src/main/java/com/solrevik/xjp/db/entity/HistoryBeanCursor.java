/*
 * Writes HistoryBean objects into an ObjectBox store. HistoryBean_ hands out the Factory below,
 * and the store uses it to open a cursor inside a transaction. put then passes each field, tagged
 * with its cached property id, to one native collect call and copies the resulting id back onto
 * the object.
 */
package com.solrevik.xjp.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class HistoryBeanCursor
  extends Cursor<HistoryBean>
{
  /**
   * Same id getter that HistoryBean_ exposes, so the cursor and the metadata read ids the same
   * way.
   */
  private static final HistoryBean_.HistoryBeanIdGetter ID_GETTER = HistoryBean_.__ID_GETTER;
  
  /**
   * The property ids are read once from HistoryBean_ when the class loads, rather than on every
   * put.
   */
  private static final int __ID_Code = HistoryBean_.Code.id;
  private static final int __ID_CodeType = HistoryBean_.CodeType.id;
  private static final int __ID_Market = HistoryBean_.Market.id;
  private static final int __ID_BrowserTime = HistoryBean_.BrowserTime.id;
  
  public HistoryBeanCursor(Transaction tx, long cursor, BoxStore boxStore)
  {
    super(tx, cursor, HistoryBean_.__INSTANCE, boxStore);
  }
  
  @Override
  public final long getId(HistoryBean entity)
  {
    return ID_GETTER.getId(entity);
  }
  
  @Override
  public final long put(HistoryBean entity)
  {
    String Code = entity.getCode();
    // A null Code is sent with property id 0 so its string slot is skipped rather than written.
    int codePropertyId = Code != null ? __ID_Code : 0;
    // With an id of 0 the store assigns a new id; otherwise the existing row with that id is
    // overwritten. Unused string slots get id 0 and null, while BrowserTime, Market and CodeType
    // each travel paired with their property id.
    long entityId = entity.getId();long newId = collect313311(this.cursor, entityId, 3, codePropertyId, Code, 0, null, 0, null, 0, null, __ID_BrowserTime, entity.getBrowserTime(), __ID_Market, entity.getMarket(), __ID_CodeType, entity.getCodeType(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
    // Writing the id back makes a later put of the same object update its row instead of inserting
    // a duplicate.
    entity.setId(newId);
    return newId;
  }
  
  static final class Factory
    implements CursorFactory<HistoryBean>
  {
    @Override
    public Cursor<HistoryBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities)
    {
      return new HistoryBeanCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
