package com.jalvino.biyun.data;

import android.content.Context;

import com.jalvino.biyun.model.CeshiModel;
import com.jalvino.biyun.model.DateModel;
import com.jalvino.biyun.model.WeightModel;
import com.jalvino.biyun.model.XinqingModel;
import com.db.BaseOrmModel;
import com.db.CommDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Title: YeSqliteUtil.java</p>
 * <p>Description: 所有表的操作类  </p>
 *
 *
 */
public class YeSqliteUtil {

	private static YeSqliteUtil instance = null;
	private YeSqlite helper = null;
	/**
	 * 86,400,000 ms, used to widen an exact-time lookup to the whole following day.
	 */
	public static long DAY_TICKS = 24 * 60 * 60 * 1000;

	/**
	 * Lazy and unsynchronized. The first caller's Context is kept for the life of the process.
	 */
	public static YeSqliteUtil getInstance(Context context) {
		if (instance == null) {
			instance = new YeSqliteUtil(context);
		}
		return instance;
	}
	public YeSqliteUtil(Context context) {
		helper = new YeSqlite(context);
	}

	/**
	 * 添加测试记录
	 * @param model  模型
	 */
	public void addCeshi(CeshiModel model) {
		HashMap<String, Object> oParam = new HashMap<String, Object>();
		oParam.put("title", model.title);
		// Inserts the model, or updates the row whose title matches, so a title is unique in
		// practice.
		CommDao.createOrUpdateByKeys(model, oParam);
	}

	/**
	 * 获取测试记录
	 * @return  测试记录集合
	 */
	public List<CeshiModel> getCeshi() {
		List list = new ArrayList<CeshiModel>();
		try {
			// Returns an empty list on a null result. On SQLException it also returns the initial
			// empty list.
			list = CommDao.queryWhere(CeshiModel.class).query();
			if(list==null){
				list = new ArrayList<CeshiModel>();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**************************************************小情绪表操作******************************************/


	/**
	 * 添加或更新心情记录（按时间）
	 * @param model  模型
	 */
	public void addTixing(XinqingModel model) {

		HashMap<String, Object> oParam = new HashMap<String, Object>();
		oParam.put("time", model.time);
		// Keyed on time, so saving twice for the same time value overwrites instead of
		// duplicating.
		CommDao.createOrUpdateByKeys(model, oParam);
	}


	/**
	 * 删除心情表提醒记录
	 * @param time 时间
	 */
	public void deleteTixing(String time) {
		try {
			DeleteBuilder<BaseOrmModel, Integer> build = CommDao.deleteBuilder(XinqingModel.class);
			// Deletes every row with this time, not only one.
			build.where().eq("time", time);
			build.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 小情绪表中按时间升序取全部记录
	 * @return 记录集合
	 */
	public List<XinqingModel> getXinqing() {
		List list = new ArrayList<XinqingModel>();
		try {
			list = CommDao.queryWhere(XinqingModel.class).orderBy("time",true).query();
			if(list==null){
				list = new ArrayList<XinqingModel>();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 小情绪表中查找时间段内的状态记录
	 * @param start_time  开始时间
	 * @param end_time  结束时间
	 * @return 记录集合
	 */
	public List<XinqingModel> getXinqing(long start_time, long end_time) {
		List list = new ArrayList<XinqingModel>();
		try {
			// The between bounds include both ends, so a record at exactly end_time is returned.
			list = CommDao.queryWhere(XinqingModel.class).orderBy("time",true).where().between("time", start_time, end_time).query();

			if(list==null){
				list = new ArrayList<XinqingModel>();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 小情绪表中查找对应时间的状态记录
	 * @param time  时间
	 * @return 模型
	 */
	public XinqingModel getXinqing(long time) {
		XinqingModel model = null ;
		try {
			// Tries an exact time match first. If none is found, it falls back to the 24-hour
			// window [time, time+DAY_TICKS-1] and takes the latest record in it. For example, time=0
			// searches 0 to 86,399,999.
			List list = CommDao.queryWhere(XinqingModel.class).orderBy("time",false).where().eq("time", time).query();
			if(list==null || list.size()==0){
				list = CommDao.queryWhere(XinqingModel.class).orderBy("time",false).where().between("time", time, time+DAY_TICKS-1).query();
			}
			if(list!=null && list.size()>0){
				model = (XinqingModel) list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null if nothing matched or the query failed.
		return model;
	}


	/**
	 * 日历模块取到期记录
	 * @param start_time
	 * @param end_time
	 * @return
	 */
	public List<DateModel> getRecord(long start_time, long end_time) {
		List list = new ArrayList<DateModel>();
		try {
			list = CommDao.queryWhere(DateModel.class).orderBy("time",true).where().between("time", start_time, end_time).query();

			if(list==null){
				list = new ArrayList<DateModel>();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/******************************************体重记录**********************************/
	/**
	 * 添加或更新体重记录（按时间）
	 * @param model 模型
	 */
	public void addWeight(WeightModel model) {
		HashMap<String, Object> oParam = new HashMap<String, Object>();
		oParam.put("time", model.time);
		CommDao.createOrUpdateByKeys(model, oParam);
	}
	/**
	 * 体重表中查找时间段内的记录
	 * @param start_time  开始时间
	 * @param end_time  结束时间
	 * @return 记录集合
	 */
	public List<WeightModel> getWeight(long start_time, long end_time) {
		List list = new ArrayList<WeightModel>();
		try {
			// Ascending by time, with inclusive bounds. An empty list is returned on a null result
			// or an error.
			list = CommDao.queryWhere(WeightModel.class).orderBy("time",true).where().between("time", start_time, end_time).query();

			if(list==null){
				list = new ArrayList<WeightModel>();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 体重表中查找对应时间的状态记录
	 * @param time  时间
	 * @return 模型
	 */
	public WeightModel getWeight(long time) {
		WeightModel model =null;
		try {
			// Same exact-then-same-day fallback as getXinqing(long), returning the newest match or
			// null.
			List list = CommDao.queryWhere(WeightModel.class).orderBy("time",false).where().eq("time", time).query();

			if(list==null || list.size()==0){
				list = CommDao.queryWhere(WeightModel.class).orderBy("time",false).where().between("time", time, time+DAY_TICKS-1).query();
			}
			if(list!=null && list.size()>0){
				model = (WeightModel) list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return model;
	}
}
