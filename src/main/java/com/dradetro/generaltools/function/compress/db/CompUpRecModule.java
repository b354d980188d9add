package com.dradetro.generaltools.function.compress.db;

import io.realm.annotations.RealmModule;

/**
 * 数据表模块，包含数据表类
 *
 */
@RealmModule(allClasses = true, library = true)
class CompUpRecModule {
}
