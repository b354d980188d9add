/*
 * Keeps Favorite and FavoriteGroup rows in one Realm file. Every query and delete except clear
 * filters on a jwCode account key. The getInstance singleton needs init first, because getRealm
 * names the file from mDbName, which only init sets. Each method opens its own Realm in
 * try-with-resources and closes it before returning, so returned objects are detached copies made
 * with copyFromRealm. New rows get an id one above the current maximum. All methods except clear
 * catch exceptions, print them and return an empty list, null, false, 0 or "1".
 */
package com.dradetro.favoritestockdbservice.dbutil;

import android.app.Application;
import android.content.Context;

import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own Realm module: allClasses puts every model class of this library into the
 * schema, and getRealm passes a fresh instance of it to modules().
 */
@RealmModule(allClasses = true, library = true)
public class FavoriteDB {

    private String mDbName;
    private Context context;

    private FavoriteDB() {
    }

    /**
     * Realm.init must run before Realm.getInstance; this overload uses the file name
     * "Favorite.realm".
     */
    public void init(Application context) {
        this.context = context;
        mDbName = "Favorite.realm";
        Realm.init(context);
    }

    /**
     * Appends ".realm" to the given name, so "work" becomes "work.realm".
     */
    public void init(Application context, String favoriteDbName) {
        this.context = context;
        mDbName = favoriteDbName + ".realm";
        Realm.init(context);
    }

    private static FavoriteDB mInstance;

    public static FavoriteDB getInstance() {
        if (mInstance == null) {
            synchronized (FavoriteDB.class) {
                if (mInstance == null) {
                    mInstance = new FavoriteDB();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a new configuration on every call. deleteRealmIfMigrationNeeded discards the whole
     * file when the model schema changes. allowWritesOnUiThread lets the transactions below run on
     * the main thread.
     */
    public Realm getRealm() {
        return Realm.getInstance(new RealmConfiguration.Builder()
                .name(mDbName)
                .modules(new FavoriteDB())
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build());
    }


    /**
     * Deletes every row of every class for all jwCode values. Unlike the other methods, it passes
     * any exception on to the caller.
     */
    public void clear() {
        try (Realm realm = getRealm()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.deleteAll();
                }
            });
        }
    }

    /**
     * Sorts by id descending, so groups added last come first. A null or empty jwcode returns an
     * empty list without opening the Realm.
     */
    public List<FavoriteGroup> findAllFavoriteGroup(String jwcode) {
        if (jwcode == null || jwcode.equals("")) return new ArrayList<>();
        try (Realm realm = getRealm()) {
            RealmResults<FavoriteGroup> group = realm.where(FavoriteGroup.class).equalTo("jwCode", jwcode).findAll().sort("id", Sort.DESCENDING);
            if (group == null) {
                return null;
            } else {
                // The copy is needed because managed results stop being usable once the try block
                // closes the Realm.
                return realm.copyFromRealm(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Favorite> findAllFavorite(String jwcode) {
        if (jwcode == null || jwcode.equals("")) return new ArrayList<>();
        try (Realm realm = getRealm()) {
            RealmResults<Favorite> favorites = realm.where(Favorite.class).equalTo("jwCode", jwcode).findAll().sort("id", Sort.DESCENDING);
            if (favorites == null) {
                return null;
            } else {
                return realm.copyFromRealm(favorites);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Only groupId is checked for null or empty; jwcode goes into the query unchecked.
     */
    public List<Favorite> findFavoriteByGroupId(String groupId, String jwcode) {
        if (groupId == null || groupId.equals("")) return new ArrayList<>();
        try (Realm realm = getRealm()) {
            RealmResults<Favorite> favorites = realm.where(Favorite.class)
                    .equalTo("groupId", groupId)
                    .equalTo("jwCode", jwcode)
                    .findAll()
                    .sort("id", Sort.DESCENDING);
            if (favorites == null) {
                return null;
            } else {
                return realm.copyFromRealm(favorites);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Treats the default group as the non-modifiable one with groupId "1". Because the query
     * requires that id, the result is "1" whether the group is found, missing, or the lookup
     * throws.
     */
    public String findAllDefaultGroupId(String jwcode) {
        try (Realm realm = getRealm()) {
            FavoriteGroup group = realm.where(FavoriteGroup.class)
                    .equalTo("modifiable", false)
                    .equalTo("groupId", "1")
                    .equalTo("jwCode", jwcode)
                    .findFirst();
            FavoriteGroup group1 = null;
            if (group == null) {
                group1 = null;
            } else {
                group1 = realm.copyFromRealm(group);
            }

            if (group1 == null) {
                return "1";
            } else {
                return group1.getGroupId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "1";
        }
    }

    /**
     * Uses the same query as findAllDefaultGroupId but returns the detached group, or null when it
     * is absent or the lookup fails.
     */
    public FavoriteGroup findDefaultGroup(String jwcode) {
        try (Realm realm = getRealm()) {
            FavoriteGroup group = realm.where(FavoriteGroup.class)
                    .equalTo("modifiable", false)
                    .equalTo("groupId", "1")
                    .equalTo("jwCode", jwcode)
                    .findFirst();
            FavoriteGroup group1 = null;
            if (group == null) {
                return null;
            } else {
                group1 = realm.copyFromRealm(group);
            }
            return group1;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns the first group with this id for the account, detached, or null when there is none
     * or the lookup fails.
     */
    public FavoriteGroup findFavoriteGroupById(String groupId, String jwcode) {
        try (Realm realm = getRealm()) {
            FavoriteGroup group = realm.where(FavoriteGroup.class)
                    .equalTo("groupId", groupId)
                    .equalTo("jwCode", jwcode)
                    .findFirst();
            FavoriteGroup group1 = null;
            if (group == null) {
                return null;
            } else {
                group1 = realm.copyFromRealm(group);
            }
            return group1;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Identifies a favorite by group, stock code, stock type and account together; the same code
     * with another type or group is a separate row.
     */
    public boolean findFavoriteInGroup(final String stockCode, short stockType, final String groupId, String jwcode) {
        if (stockCode == null || stockCode.equals("")
                || groupId == null || groupId.equals("")) {
            return false;
        }
        try (Realm realm = getRealm()) {
            Favorite favorite = realm.where(Favorite.class)
                    .equalTo("groupId", groupId)
                    .equalTo("stockCode", stockCode)
                    .equalTo("stockType", stockType)
                    .equalTo("jwCode", jwcode)
                    .findFirst();
            if (favorite != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int findFavoriteCountInGroup(final String groupId, String jwcode) {
        if (groupId == null || groupId.equals("")) {
            return 0;
        }
        try (Realm realm = getRealm()) {
            long favorites = realm.where(Favorite.class)
                    .equalTo("groupId", groupId)
                    .equalTo("jwCode", jwcode)
                    .count();
            // Realm's long count is narrowed to int.
            return (int) favorites;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int findGroupCount(String jwcode) {
        if (jwcode == null || jwcode.equals("")) return 0;
        try (Realm realm = getRealm()) {
            return (int) realm.where(FavoriteGroup.class).equalTo("jwCode", jwcode).count();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the same rows as findAllFavoriteGroup but sorted by id ascending, so the oldest
     * group comes first.
     */
    public List<FavoriteGroup> findAllGroups(String jwcode) {
        if (jwcode == null || jwcode.equals("")) return new ArrayList<>();
        try (Realm realm = getRealm()) {
            final RealmResults<FavoriteGroup> results = realm.where(FavoriteGroup.class).equalTo("jwCode", jwcode).findAll().sort("id");
            if (results == null) {
                return new ArrayList<>();
            }
            return realm.copyFromRealm(results);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * Computes the id as the highest Favorite id across all accounts plus one, or 1 for an empty
     * table. It writes the id onto the caller's object before insert copies it into the Realm.
     */
    public void addFavorite(final Favorite favorite) {
        if (favorite == null) return;
        try (Realm realm = getRealm()) {
            Number maxId = realm.where(Favorite.class).max("id");
            long nextId = (maxId != null) ? maxId.longValue() + 1 : 1;
            favorite.setId(nextId);
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(favorite);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the batch ids above the current maximum in reverse order. With max 10 and three items,
     * nextId becomes 11 + 3 = 14 and the items get 14, 13 and 12. The first item therefore has the
     * highest id and comes first in the id-descending queries.
     */
    public void addFavorite(final List<Favorite> favorites) {
        if (favorites == null) return;
        try (Realm realm = getRealm()) {
            Number maxId = realm.where(Favorite.class).max("id");
            long nextId = (maxId != null) ? maxId.longValue() + 1 : 1;
            nextId = nextId + favorites.size();
            for (int i = 0; i < favorites.size(); i++) {
                Favorite temp = favorites.get(i);
                temp.setId(nextId - i);
            }
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(favorites);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the stored row by its group, code, type and account fields rather than by id, and
     * deletes only the first match.
     */
    public void delFavorite(final Favorite favorite) {
        if (favorite == null) return;
        try (Realm realm = getRealm()) {
            final Favorite favoriteResult = realm.where(Favorite.class)
                    .equalTo("groupId", favorite.getGroupId())
                    .equalTo("stockCode", favorite.getStockCode())
                    .equalTo("stockType", favorite.getStockType())
                    .equalTo("jwCode", favorite.getJwCode())
                    .findFirst();
            if (favoriteResult != null) {
                // The query ran outside the transaction but on this same Realm, so the managed
                // result can be deleted inside it.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        favoriteResult.deleteFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every favorite of the group for the account. Only a null groupId is rejected; an
     * empty one is still queried.
     */
    public void delFavorite(final String groupId, String jwcode) {
        if (groupId == null) return;
        try (Realm realm = getRealm()) {
            final RealmResults<Favorite> favoriteResult = realm.where(Favorite.class)
                    .equalTo("groupId", groupId)
                    .equalTo("jwCode", jwcode)
                    .findAll();
            if (favoriteResult != null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        favoriteResult.deleteAllFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like delFavorite(Favorite) but takes the identifying fields directly; a null or empty
     * group or code does nothing.
     */
    public void delFavorite(final String groupId, final String stockCode, short stockType, String jwCode) {
        if (groupId == null || stockCode == null || groupId.equals("")
                || stockCode.equals("")) {
            return;
        }
        try (Realm realm = getRealm()) {
            final Favorite favoriteResult = realm.where(Favorite.class)
                    .equalTo("groupId", groupId)
                    .equalTo("stockCode", stockCode)
                    .equalTo("stockType", stockType)
                    .equalTo("jwCode", jwCode)
                    .findFirst();
            if (favoriteResult != null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        favoriteResult.deleteFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns the id as addFavorite does: the highest FavoriteGroup id plus one, set on the
     * caller's object.
     */
    public void addFavoriteGroup(final FavoriteGroup favoriteGroup) {
        if (favoriteGroup == null) return;
        try (Realm realm = getRealm()) {
            Number maxId = realm.where(FavoriteGroup.class).max("id");
            long nextId = (maxId != null) ? maxId.longValue() + 1 : 1;
            favoriteGroup.setId(nextId);
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(favoriteGroup);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the group up inside the transaction so the managed object can be changed there. Only
     * the first match is renamed, and the new name is not checked against groupNameExist.
     */
    public void updateFavoriteGroupName(String groupId, final String newName, String jwCode) {
        if (groupId == null || newName == null || newName.equals("") || groupId.equals("")) {
            return;
        }
        try (Realm realm = getRealm()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    FavoriteGroup g = realm.where(FavoriteGroup.class).equalTo("groupId", groupId).equalTo("jwCode", jwCode).findFirst();
                    if (g != null) {
                        g.setGroupName(newName);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the group row; favorites carrying this groupId stay until delFavorite(groupId,
     * jwcode) removes them.
     */
    public void delFavoriteGroup(final String favoriteGroupId, String jwCode) {
        try (Realm realm = getRealm()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    FavoriteGroup group = realm.where(FavoriteGroup.class).equalTo("groupId", favoriteGroupId).equalTo("jwCode", jwCode).findFirst();
                    if (group != null) {
                        group.deleteFromRealm();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True when the account already has a group with exactly this name; false when it has none or
     * the query fails.
     */
    public boolean groupNameExist(String groupName, String jwCode) {
        try (Realm realm = getRealm()) {
            long count = realm.where(FavoriteGroup.class).equalTo("groupName", groupName).equalTo("jwCode", jwCode).count();
            if (count != 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
