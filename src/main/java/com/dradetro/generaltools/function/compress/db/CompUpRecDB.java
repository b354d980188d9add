/*
 * Keeps compress-and-upload records for videos in a Realm database file, either one file per user
 * id or one shared default file. A static init chooses the file name and initializes Realm, and
 * the double-checked singleton builds a RealmConfiguration from that name. Every data method opens
 * its own Realm through getRealm, runs a query or a transaction, prints and swallows any
 * exception, and closes the Realm in finally. Reads hand back detached copies. Writes either patch
 * fields of the record found by recordId or insert-or-update whole objects.
 */
package com.dradetro.generaltools.function.compress.db;

import android.app.Application;

import com.dradetro.generaltools.function.compress.model.CompressUploadRecordInfo;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.List;

/**
 * 压缩上传记录数据库操作类
 *
 */
public class CompUpRecDB {

	/**
	 * Built in the constructor from the mDbName current at that time. Calling init again later
	 * clears it, so the next getRealm opens the file named by the new mDbName.
	 */
	private volatile RealmConfiguration config;
	/**
	 * Set only by the init methods and read whenever a configuration is built, so one of the init
	 * methods must run before getInstance or getRealm.
	 */
	private static String		mDbName;
	/**
	 * Volatile so that the double-checked locking in getInstance hands a fully built instance to
	 * other threads.
	 */
	private static volatile CompUpRecDB mInstance = null;

	/**
	 * deleteRealmIfMigrationNeeded means a schema change wipes the file and its records instead of
	 * failing, and allowWritesOnUiThread lets the transactions below run on the main thread.
	 */
	private CompUpRecDB() {
		config = new RealmConfiguration.Builder()
				.name(mDbName)
				.modules(new CompUpRecModule())
				.allowWritesOnUiThread(true)
				.deleteRealmIfMigrationNeeded()
				.build();

	}

	/**
	 *  初始化，数据库以 userId 命名
	 *
	 * @param application
	 * @param userId
	 */
	public static void init(Application application, String userId){
		// For example, userId "42" selects the file "42.realm", which keeps each user's records in
		// a separate file.
		mDbName = userId + ".realm";
		Realm.init(application);
		// Without this reset, a singleton that already exists would keep opening the file chosen
		// by the previous init.
		if (mInstance != null) mInstance.config = null;
	}

	/**
	 *  初始化，使用默认数据库名
	 *
	 * @param application
	 */
	public static void init (Application application) {
		mDbName = "CompUpRecDB.realm";
		Realm.init(application);
		if (mInstance != null) mInstance.config = null;
	}


	public static CompUpRecDB getInstance() {
		if (mInstance == null) {
			synchronized (CompUpRecDB.class) {
				if (mInstance == null) {
					mInstance = new CompUpRecDB();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Each call returns a new Realm reference that the caller must close, and every method below
	 * closes it in finally.
	 */
	public Realm getRealm(){
		if(config == null){
			config = new RealmConfiguration.Builder()
					.name(mDbName)
					.modules(new CompUpRecModule())
					.allowWritesOnUiThread(true)
					.deleteRealmIfMigrationNeeded()
					.build();
		}
		return Realm.getInstance(config);
	}

	/**
	 * 清空数据库中所有记录
	 *
	 */
	public void clear() {
		removeAllRecords();
	}

	/**
	 * 更新压缩状态
	 *
	 * @param recordId
	 * @param compressState
	 */
	public void updateCompressStateInfo(final String recordId, final int compressState) {
		// The record is looked up before the transaction and changed inside it. When no record has
		// this id, the transaction runs with nothing to do and nothing is written.
		Realm realm = getRealm();
		try {
			final CompressUploadRecordInfo record = realm.where(CompressUploadRecordInfo.class)
					.equalTo("recordId", recordId)
					.findFirst();
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					if (record != null) {
						record.setCompressState(compressState);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			realm.close();
		}
	}

	/**
	 * 更新压缩状态以及压缩后的路径
	 *
	 * @param recordId
	 * @param compressState
	 * @param compressedPath
	 */
	public void updateCompressStateInfo(final String recordId, final int compressState, final String compressedPath) {
		Realm realm = getRealm();
		try {
			final CompressUploadRecordInfo record = realm.where(CompressUploadRecordInfo.class)
					.equalTo("recordId", recordId)
					.findFirst();
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					// Uses the same lookup as the one-argument overload, but the state and the
					// compressed path are written in one transaction, so they change together.
					if (record != null) {
						record.setCompressState(compressState);
						record.setCompressedVideoPath(compressedPath);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			realm.close();
		}
	}

	/**
	 * 更新上传状态
	 *
	 * @param recordId
	 * @param uploadState
	 */
	public void updateUploadStateInfo(final String recordId, final int uploadState){
		Realm realm = getRealm();
		try {
			final CompressUploadRecordInfo record = realm.where(CompressUploadRecordInfo.class)
					.equalTo("recordId", recordId)
					.findFirst();
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					if (record != null) {
						record.setUploadState(uploadState);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			realm.close();
		}
	}

	/**
	 * 更新上传状态和上传后的路径
	 *
	 * @param recordId
	 * @param uploadState
	 * @param uploadUrl
	 */
	public void updateUploadStateInfo(final String recordId, final int uploadState, final String uploadUrl) {
		Realm realm = getRealm();
		try {
			final CompressUploadRecordInfo record = realm.where(CompressUploadRecordInfo.class)
					.equalTo("recordId", recordId)
					.findFirst();
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					// Upload state and URL are committed together, and a recordId with no match
					// leaves the database unchanged.
					if (record != null) {
						record.setUploadState(uploadState);
						record.setUploadedUrl(uploadUrl);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			realm.close();
		}
	}

	/**
	 * 更新一条记录
	 *
	 * @param trendTimeInfo
	 */
	public void updateRecordInfo(final CompressUploadRecordInfo trendTimeInfo){

		Realm realm = getRealm();
		try {
			realm.executeTransaction(new Realm.Transaction() {

				@Override
				public void execute(Realm realm) {
					// insertOrUpdate matches on the recordId primary key. A record whose id was
					// never set is stored under the constructor's empty-string id and overwrites
					// any other record saved that way.
					realm.insertOrUpdate(trendTimeInfo);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			realm.close();
		}
	}

	/**
	 * 更新多条记录
	 *
	 * @param records
	 */
	public void updateRecords (final List<CompressUploadRecordInfo> records) {
		Realm realm = getRealm();
		try {
			realm.executeTransaction(new Realm.Transaction() {

				@Override
				public void execute(Realm realm) {
					// The whole list is written in one transaction, so an exception part-way
					// through leaves none of it saved.
					realm.insertOrUpdate(records);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			realm.close();
		}
	}

	/**
	 * 根据记录ID获取该记录
	 *
	 * @param recordId
	 * @return
	 */
	public CompressUploadRecordInfo findRecordInfo(String recordId) {

		CompressUploadRecordInfo record = null;
		Realm realm = getRealm();
		try {
			CompressUploadRecordInfo tmpRecord = realm.where(CompressUploadRecordInfo.class)
					.equalTo("recordId", recordId)
					.findFirst();
			// copyFromRealm detaches the result, so it stays readable after realm.close(). Edits
			// to the copy are not saved until it is passed to updateRecordInfo. The method returns
			// null when nothing matches or when the query throws.
			if (tmpRecord != null) record = realm.copyFromRealm(tmpRecord);

		} catch (Exception ex) {
			ex.printStackTrace();
			record = null;

		} finally {
			realm.close();
		}
		return record;
	}

	/**
	 * 根据压缩后的视频路径获取该记录
	 *
	 * @param compressedPath
	 * @return
	 */
	public CompressUploadRecordInfo findRecordInfoByCompressedPath(String compressedPath){

		CompressUploadRecordInfo record = null;
		Realm realm = getRealm();
		try {
			// Matches on compressedVideoPath instead of recordId, and the result is detached in
			// the same way or is null.
			CompressUploadRecordInfo tmpRecord = realm.where(CompressUploadRecordInfo.class)
					.equalTo("compressedVideoPath", compressedPath)
					.findFirst();
			if (tmpRecord != null) record = realm.copyFromRealm(tmpRecord);

		} catch (Exception ex) {
			ex.printStackTrace();
			record = null;

		} finally {
			realm.close();
		}
		return record;
	}

	/**
	 * 返回全部记录
	 *
	 * @return
	 */
	public List<CompressUploadRecordInfo> findAllRecordInfo(){

		List<CompressUploadRecordInfo> records = null;
		Realm realm = getRealm();
		try {
			RealmResults<CompressUploadRecordInfo> tmpRecords = realm.where(CompressUploadRecordInfo.class).findAll();
			// Copies every record out as a plain list; null comes back when an exception occurs.
			if (tmpRecords != null) records = realm.copyFromRealm(tmpRecords);

		} catch (Exception ex) {
			ex.printStackTrace();
			records = null;

		} finally {
			realm.close();
		}

		return records;
	}

	/**
	 * 根据记录ID删除记录
	 *
	 * @param recordId
	 */
	public void removeMsgRecord(final String recordId) {
		Realm realm = getRealm();
		try {
			final CompressUploadRecordInfo headInfo = realm.where(CompressUploadRecordInfo.class)
					.equalTo("recordId", recordId)
					.findFirst();

			// The transaction is opened only when a record with this id exists.
			if (headInfo != null) {
				realm.executeTransaction(new Realm.Transaction() {

					@Override
					public void execute(Realm realm) {
						headInfo.deleteFromRealm();
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			realm.close();
		}
	}

	/**
	 * 清空所有记录
	 *
	 */
	public void removeAllRecords() {
		Realm realm = getRealm();
		try {
			// Deletes through query results, while removeAllRecordTable calls realm.delete on the
			// class; both leave no CompressUploadRecordInfo objects behind.
			final RealmResults<CompressUploadRecordInfo> records = realm.where(CompressUploadRecordInfo.class)
					.findAll();
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					records.deleteAllFromRealm();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			realm.close();
		}
	}

	/**
	 * 清空记录表
	 *
	 */
	public void removeAllRecordTable(){

		Realm realm = getRealm();
		try {
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					realm.delete(CompressUploadRecordInfo.class);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			realm.close();
		}
	}

}
