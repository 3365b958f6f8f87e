/*
 * Static helpers that run ORMLite reads and writes for stored models through DAOs taken from the
 * shared DatabaseHelper singleton, opened with the App instance as context. Writes either insert
 * directly or first look up a row by a map of column values and reuse its _id, so that row is
 * updated rather than duplicated. Most methods catch and print their exceptions, so a failure
 * shows up only as a zero, a null or an unchanged table.
 */
package com.db;

import android.util.Log;

import com.jalvino.biyun.App;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CommDao {
    public static final String TAG = "ylzhang";
    /**
     * Finds rows whose columns equal every entry in fieldValues. On a hit, the first row's _id is
     * copied into model so that update writes over that row; otherwise model is inserted. Returns
     * ORMLite's affected-row count, or 0 if a SQLException is caught. Synchronized on the class,
     * so two callers cannot both miss the lookup and insert the same key twice.
     */
    public static synchronized int createOrUpdateByKeys(BaseOrmModel model, Map<String, Object> fieldValues){
        int update = 0;
        try {
            Dao<BaseOrmModel, Integer> dao = createDao(model);
            List modelList = dao.queryForFieldValues(fieldValues);
            if(modelList!=null && modelList.size()>0){//update
                BaseOrmModel queryModel = (BaseOrmModel) modelList.get(0);
                model._id = queryModel._id;
                update = dao.update(model);
            }else{//create
                update = dao.create(model);
            }

        } catch (SQLException e) {
            String msg = "fail";
            if(e!=null){
                msg = e.getMessage();
            }
            Log.e(TAG, "createOrUpdate:" + msg);
            e.printStackTrace();
        }
        return update;
    }

    /**
     * Runs each model through createOrUpdateByKeys inside one ORMLite batch task, using the same
     * fieldValues as the lookup for every model. The DAO comes from the first element, so the list
     * should hold a single model class. A null or empty list returns at once.
     */
    public static void createOrUpdateAll(final List<BaseOrmModel> modelList, final HashMap<String,Object> fieldValues){
        if(modelList == null || modelList.size()== 0){
            return;
        }
        Dao<BaseOrmModel, Integer> dao = createDao(modelList.get(0));
        try {
            dao.callBatchTasks(new Callable<List<BaseOrmModel>>() {
                @Override
                public List<BaseOrmModel> call() throws Exception {
                    int size = modelList.size();
                    for (int i = 0; i < size; i++) {
                        createOrUpdateByKeys(modelList.get(i), fieldValues);
                    }
                    return modelList;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always inserts with create and never looks for an existing row.
     */
    public static void createOrUpdateModel(BaseOrmModel model){
        try {
            Dao<BaseOrmModel, Integer> dao = createDao(model);
            dao.create(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the single model in a list so it goes through the batched lookup-then-write path.
     */
    public static void createOrUpdateModel(BaseOrmModel model,HashMap<String,Object> fieldValues){
        List<BaseOrmModel> list = new ArrayList<BaseOrmModel>();
        list.add(model);
        createOrUpdateAll(list, fieldValues);
    }

    /**
     * Returns the rows whose columns equal all entries of fieldValues, or null if the query throws
     * or the cached DAO is null.
     */
    public static <T> List<T> query(Map<String, Object> fieldValues, Class<T> clazz){
        Dao dao = DatabaseHelper.getHelper(App.getInstance()).getDao(clazz);
        List queryList = null;
        try {
            queryList = dao.queryForFieldValues(fieldValues);
        } catch (SQLException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return queryList;
    }

    /**
     * Returns null rather than an empty list when the query throws.
     */
    public static <T> List<T> queryAll(Class<T> clazz){
        Dao dao = DatabaseHelper.getHelper(App.getInstance()).getDao(clazz);
        List queryList = null;
        try {
            queryList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryList;
    }

    /**
     * 如果为空，返回0；
     */
    public static long queryCount(Class clazz){

        Dao dao = DatabaseHelper.getHelper(App.getInstance()).getDao(clazz);
        long queryCount = 0;
        try {
            queryCount = dao.countOf();
        } catch (Exception e) {
        }
        return queryCount;
    }


    /**
     * Hands back an unexecuted builder; the caller adds the where clause and runs it.
     */
    public static <T> QueryBuilder queryWhere(Class<T> clazz){
        Dao dao = DatabaseHelper.getHelper(App.getInstance()).getDao(clazz);
        QueryBuilder queryBuilder = dao.queryBuilder();
        return queryBuilder;
    }

    public static void deleteModel(BaseOrmModel baseOrmModel) {
        Dao dao = DatabaseHelper.getHelper(App.getInstance()).getDao(baseOrmModel.getClass());
        try {
            dao.delete(baseOrmModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads every row of the table and deletes them as one collection.
     */
    public static void deleteClass(Class clazz) {
        Dao dao = DatabaseHelper.getHelper(App.getInstance()).getDao(clazz);
        try {
            dao.delete(dao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the builder cannot be made.
     */
    public static DeleteBuilder<BaseOrmModel, Integer> deleteBuilder(Class clazz){
        Dao dao = DatabaseHelper.getHelper(App.getInstance()).getDao(clazz);
        DeleteBuilder<BaseOrmModel, Integer> deleteBuilder = null;
        try {
            deleteBuilder = dao.deleteBuilder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleteBuilder;
    }


    private static <T> Dao<BaseOrmModel, Integer> createDao(BaseOrmModel model){
        Dao<BaseOrmModel,Integer> dao = DatabaseHelper.getHelper(App.getInstance()).getDao(model.getClass());
        return dao;
    }
}
