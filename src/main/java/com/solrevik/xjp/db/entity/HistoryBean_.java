/*
 * Describes HistoryBean to ObjectBox: names, entity id, property list, id getter and cursor
 * factory. MyObjectBox registers __INSTANCE with the store builder, and HistoryBeanCursor reads
 * the property ids from the Property fields here. Static fields initialise in textual order, so
 * __INSTANCE is created before the Property fields that take it as their owner. The entity id 1
 * and property ids 1 to 5 must match those declared in MyObjectBox.getModel, or the store's model
 * and this metadata disagree.
 */
package com.solrevik.xjp.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class HistoryBean_
  implements EntityInfo<HistoryBean>
{
  public static final String __DB_NAME = "HistoryBean";
  public static final int __ENTITY_ID = 1;
  public static final String __ENTITY_NAME = "HistoryBean";
  public static final Class<HistoryBean> __ENTITY_CLASS = HistoryBean.class;
  public static final CursorFactory<HistoryBean> __CURSOR_FACTORY = new HistoryBeanCursor.Factory();
  static final HistoryBeanIdGetter __ID_GETTER = new HistoryBeanIdGetter();
  

  /**
   * Must stay above the Property fields; moved below them, each Property would receive null as its
   * entity.
   */
  public static final HistoryBean_ __INSTANCE = new HistoryBean_();
  
  /**
   * Each Property gets its ordinal (0 to 4, its position in __ALL_PROPERTIES), its property id (1
   * to 5), Java type and name. Only id passes the id flag.
   */
  public static final Property<HistoryBean> id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
  public static final Property<HistoryBean> Code = new Property(__INSTANCE, 1, 2, String.class, "Code");
  public static final Property<HistoryBean> CodeType = new Property(__INSTANCE, 2, 3, Short.TYPE, "CodeType");
  public static final Property<HistoryBean> Market = new Property(__INSTANCE, 3, 4, Integer.TYPE, "Market");
  public static final Property<HistoryBean> BrowserTime = new Property(__INSTANCE, 4, 5, Long.TYPE, "BrowserTime");
  
  /**
   * The array order follows the ordinals 0 to 4 given to each Property.
   */
  public static final Property<HistoryBean>[] __ALL_PROPERTIES = new Property[] { id, Code, CodeType, Market, BrowserTime };
  public static final Property<HistoryBean> __ID_PROPERTY = id;
  

  @Override
  public Class<HistoryBean> getEntityClass()
  {
    return __ENTITY_CLASS;
  }
  
  @Override
  public String getEntityName()
  {
    // This literal duplicates __ENTITY_NAME and must be kept in step with it.
    return "HistoryBean";
  }
  
  @Override
  public int getEntityId()
  {
    // Duplicates __ENTITY_ID.
    return 1;
  }
  
  @Override
  public String getDbName()
  {
    return "HistoryBean";
  }
  
  @Override
  public CursorFactory<HistoryBean> getCursorFactory()
  {
    return __CURSOR_FACTORY;
  }
  
  @Override
  public IdGetter<HistoryBean> getIdGetter()
  {
    return __ID_GETTER;
  }
  
  @Override
  public Property<HistoryBean> getIdProperty()
  {
    return __ID_PROPERTY;
  }
  
  @Override
  public Property<HistoryBean>[] getAllProperties()
  {
    return __ALL_PROPERTIES;
  }
  

  /**
   * Reads the key through HistoryBean.getId. HistoryBeanCursor.getId goes through this instance.
   */
  static final class HistoryBeanIdGetter
    implements IdGetter<HistoryBean>
  {
    @Override
    public long getId(HistoryBean object)
    {
      return object.getId();
    }
  }
}
