/*
 * Reads intake and consumption records through the database helpers and turns each cursor row into
 * an entity by fixed column position. The find methods walk a cursor to its end and return either
 * every row in query order or a map keyed by type or name. The init methods reduce such a map to
 * its keys as a list of names. Results pass through static fields shared by all callers: the
 * entity fields hold the last row built, names is replaced on each init call, and the keyed maps
 * persist between calls unless initMain clears its own.
 */
package com.cn.quasafen.noopsycheshoes.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cn.quasafen.noopsycheshoes.db.DrinkInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.FoodInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.FruitInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.OtherInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.RelaxtionConsumeDB;
import com.cn.quasafen.noopsycheshoes.db.RelaxtionInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.StepConsumeDB;
import com.cn.quasafen.noopsycheshoes.db.TimeConsumeDB;
import com.cn.quasafen.noopsycheshoes.entity.DrinkEntity;
import com.cn.quasafen.noopsycheshoes.entity.FoodIntake;
import com.cn.quasafen.noopsycheshoes.entity.FruitEntity;
import com.cn.quasafen.noopsycheshoes.entity.RelaxtionConsumeEntity;
import com.cn.quasafen.noopsycheshoes.entity.StepConsumeEntity;
import com.cn.quasafen.noopsycheshoes.entity.TimeConsumeEntity;
import com.cn.telbevo.application.ShoesApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InstakeDataUtil 
{
	private ShoesApplication application;
	/**
	 * Each static entity field holds the row most recently mapped. toDayDataBean builds into a
	 * local, so foodInstake changes only in initMain and findFoodName.
	 */
	static FoodIntake foodInstake;
	static FruitEntity fruitEntity;
	static DrinkEntity drinkEntity;
	static StepConsumeEntity stepConsumeEntity;
	static TimeConsumeEntity timeConsumeEntity;
	static RelaxtionConsumeEntity relaxtionConsumeEntity;
	/**
	 * Each init method assigns a fresh list here before filling it, so a list returned earlier is
	 * not altered by later calls.
	 */
	static List<String> names;
	/**
	 * These maps are static. tmap and rmap are never cleared, so each call adds to entries left by
	 * earlier calls; initMain empties map first. A repeated key keeps only the latest row.
	 */
	static Map<String,FoodIntake> map = new HashMap<String,FoodIntake>();
	static Map<String , TimeConsumeEntity> tmap = new HashMap<String ,TimeConsumeEntity>();
	static Map<String , RelaxtionConsumeEntity> rmap = new HashMap<String ,RelaxtionConsumeEntity>();
	/**
	 * The cursor must already sit on a row. Columns are read as id, type, name, amount, heat,
	 * breakfast, lunch and dinner counts, then unit, so a query with a different column order
	 * fills the wrong fields.
	 */
	public static FoodIntake toDayDataBean(Cursor cursor)
	{
		FoodIntake foodInstake=new FoodIntake();
		foodInstake.setId(cursor.getInt(0));
		foodInstake.setType(cursor.getString(1));
		foodInstake.setName(cursor.getString(2));
		foodInstake.setAmount(cursor.getString(3));
		foodInstake.setHeat(cursor.getString(4));
		foodInstake.setBreakfastNum(cursor.getInt(5));
		foodInstake.setLunchNum(cursor.getInt(6));
		foodInstake.setDinnerNum(cursor.getInt(7));
		foodInstake.setUnit(cursor.getString(8));
		return foodInstake;
	}
	/**
	 * findOtherName also maps rows from the other-intake table with this, so both tables must
	 * share this six-column layout.
	 */
	public static FruitEntity toFruitDataBean(Cursor cursor)
	{
		fruitEntity=new FruitEntity();
		fruitEntity.setId(cursor.getInt(0));
		fruitEntity.setName(cursor.getString(1));
		fruitEntity.setAmount(cursor.getString(2));
		fruitEntity.setHeat(cursor.getString(3));
		fruitEntity.setNumber(cursor.getInt(4));
		fruitEntity.setUnit(cursor.getString(5));
		return fruitEntity;
	}
	/**
	 * findRelaxtionName reuses this for relaxation intake rows, which must therefore match this
	 * seven-column layout.
	 */
	public static DrinkEntity toDrinkDataBean(Cursor cursor)
	{
		drinkEntity=new DrinkEntity();
		drinkEntity.setId(cursor.getInt(0));
		drinkEntity.setType(cursor.getString(1));
		drinkEntity.setName(cursor.getString(2));
		drinkEntity.setAmount(cursor.getString(3));
		drinkEntity.setHeat(cursor.getString(4));
		drinkEntity.setNumber(cursor.getInt(5));
		drinkEntity.setUnit(cursor.getString(6));
		return drinkEntity;
	}
	/**
	 * Reads six columns, with column 5 going to setUtil.
	 */
	public static StepConsumeEntity toStepDataBean(Cursor cursor)
	{
		stepConsumeEntity=new StepConsumeEntity();
		stepConsumeEntity.setId(cursor.getInt(0));
		stepConsumeEntity.setStep_name(cursor.getString(1));
		stepConsumeEntity.setStep_num(cursor.getInt(2));
		stepConsumeEntity.setHeat(cursor.getString(3));
		stepConsumeEntity.setSport_time(cursor.getInt(4));
		stepConsumeEntity.setUtil(cursor.getString(5));
		return stepConsumeEntity;
	}
	/**
	 * Reads id, type, name, start time, end time, heat and sport time, then column 7 into setUtil.
	 */
	public static TimeConsumeEntity toTimeDataBean(Cursor cursor)
	{
		timeConsumeEntity=new TimeConsumeEntity();
		timeConsumeEntity.setId(cursor.getInt(0));
		timeConsumeEntity.setType(cursor.getString(1));
		timeConsumeEntity.setName(cursor.getString(2));
		timeConsumeEntity.setStart_time(cursor.getString(3));
		timeConsumeEntity.setEnd_time(cursor.getString(4));
		timeConsumeEntity.setHeat(cursor.getString(5));
		timeConsumeEntity.setSport_time(cursor.getInt(6));
		timeConsumeEntity.setUtil(cursor.getString(7));
		return timeConsumeEntity;
	}
	
	/**
	 * Uses the same eight-column layout as toTimeDataBean.
	 */
	public static RelaxtionConsumeEntity toRelaxtionConsumeDataBean(Cursor cursor)
	{
		relaxtionConsumeEntity=new RelaxtionConsumeEntity();
		relaxtionConsumeEntity.setId(cursor.getInt(0));
		relaxtionConsumeEntity.setType(cursor.getString(1));
		relaxtionConsumeEntity.setName(cursor.getString(2));
		relaxtionConsumeEntity.setStart_time(cursor.getString(3));
		relaxtionConsumeEntity.setEnd_time(cursor.getString(4));
		relaxtionConsumeEntity.setHeat(cursor.getString(5));
		relaxtionConsumeEntity.setSport_time(cursor.getInt(6));
		relaxtionConsumeEntity.setUtil(cursor.getString(7));
		return relaxtionConsumeEntity;
	}
	
	public static Map<String , TimeConsumeEntity> findTimeConsumeType(Context context)
	{
		// Rows go into tmap keyed by type, so a later row with the same type replaces an earlier
		// one. The object returned is tmap itself, so callers see later additions.
		Cursor cursor = TimeConsumeDB.queryTimeComsumeAll(context);
		while (cursor.moveToNext()) {
			timeConsumeEntity = toTimeDataBean(cursor);
			tmap .put(timeConsumeEntity.getType(), timeConsumeEntity);
			// Logs the whole map once per row.
			Log.e("tmap", tmap+"");
		}
		cursor.close();
		return tmap;
	}
	public static List<String> initTimeType(Context context)
	{
		 names = new ArrayList<String>();
		 // Called only to refill tmap, and its return value is ignored.
		 InstakeDataUtil.findTimeConsumeType(context);
		// Gives one name per distinct type, in HashMap iteration order rather than query order.
		Set<Map.Entry<String, TimeConsumeEntity>> set = tmap.entrySet();
		for (Iterator<Map.Entry<String, TimeConsumeEntity>> it = set.iterator(); it.hasNext();) {
			Map.Entry<String, TimeConsumeEntity> mapentry = it.next();
			names.add(mapentry.getKey().toString());
			// Prints the growing list on every pass.
			System.out.println(names);
		}
		return names;
	}
	public static ArrayList<FruitEntity> findFruitName(Context context)
	{
		Cursor cursor = FruitInstakeDB.queryAll(context);
		ArrayList<FruitEntity> fruitEntities = new ArrayList<FruitEntity>();
		while (cursor.moveToNext()) {
			// Every row is kept, duplicates included, in cursor order.
			fruitEntity = toFruitDataBean(cursor);
			fruitEntities.add(fruitEntity);
		}
		cursor.close();
		return fruitEntities;
	}
	public static ArrayList<DrinkEntity> findDrinkName(Context context)
	{
		Cursor cursor = DrinkInstakeDB.queryAll(context);
		ArrayList<DrinkEntity> drinkEntities = new ArrayList<DrinkEntity>();
		while (cursor.moveToNext()) {
			drinkEntity = toDrinkDataBean(cursor);
			drinkEntities.add(drinkEntity);
		}
		cursor.close();
		return drinkEntities;
	}
	public static ArrayList<DrinkEntity> findRelaxtionName(Context context)
	{
		Cursor cursor = RelaxtionInstakeDB.queryAll(context);
		ArrayList<DrinkEntity> drinkEntities = new ArrayList<DrinkEntity>();
		while (cursor.moveToNext()) {
			// Relaxation intake rows come back as DrinkEntity objects.
			drinkEntity = toDrinkDataBean(cursor);
			drinkEntities.add(drinkEntity);
		}
		cursor.close();
		return drinkEntities;
	}
	public static ArrayList<FruitEntity> findOtherName(Context context)
	{
		Cursor cursor = OtherInstakeDB.queryAll(context);
		ArrayList<FruitEntity> fruitEntities = new ArrayList<FruitEntity>();
		while (cursor.moveToNext()) {
			fruitEntity = toFruitDataBean(cursor);
			fruitEntities.add(fruitEntity);
		}
		cursor.close();
		return fruitEntities;
	}
	public static ArrayList<StepConsumeEntity> findStepName(Context context)
	{
		Cursor cursor = StepConsumeDB.queryAll(context);
		ArrayList<StepConsumeEntity> stepConsumeEntities = new ArrayList<StepConsumeEntity>();
		while (cursor.moveToNext()) {
			stepConsumeEntity = toStepDataBean(cursor);
			stepConsumeEntities.add(stepConsumeEntity);
		}
		cursor.close();
		return stepConsumeEntities;
	}
	public static List<String> initMain(Context context,String type)
	{
		 names = new ArrayList<String>();
		 // Clearing first makes the result reflect only this type's rows.
		 map.clear();
		Cursor cursor = FoodInstakeDB.query(context, type);
		while (cursor.moveToNext()) {
			foodInstake = toDayDataBean(cursor);
			// Keyed by name, so two rows with the same name collapse to the later one and give a
			// single entry in names.
			map .put(foodInstake.getName(), foodInstake);
		}
			Set<Map.Entry<String, FoodIntake>> set = map.entrySet();
			for (Iterator<Map.Entry<String, FoodIntake>> it = set.iterator(); it.hasNext();) {
				Map.Entry<String, FoodIntake> mapentry = it.next();
				names.add(mapentry.getKey().toString());
			}
		cursor.close();
		return names;
	}
	/**
	 * 膳食记录
	 * @param context
	 * @param type
	 * @return
	 */
	public static ArrayList<FoodIntake> findFoodName(Context context,String type)
	{
		// Runs the same query as initMain but keeps every row in cursor order without merging by
		// name.
		ArrayList<FoodIntake> foodIntakes = new ArrayList<FoodIntake>();
		Cursor cursor = FoodInstakeDB.query(context, type);
			while (cursor.moveToNext()) {
			foodInstake = toDayDataBean(cursor);
			foodIntakes.add(foodInstake);
		}
			cursor.close();
			return foodIntakes;
	}
	
	

	/**
	 * 活动记录查询聪类型
	 * @param context
	 * @param type
	 * @return
	 */
	public static ArrayList<TimeConsumeEntity> findTimeConsumeName(Context context,String type)
	{
		// Returns all time consumption rows of the given type in cursor order, and unlike
		// findTimeConsumeType it does not touch tmap.
		ArrayList<TimeConsumeEntity> timeConsumeEntities = new ArrayList<TimeConsumeEntity>();
		Cursor cursor = TimeConsumeDB.queryTimeComsume(context, type);
		while (cursor.moveToNext()) {
			timeConsumeEntity = toTimeDataBean(cursor);
			timeConsumeEntities.add(timeConsumeEntity);
		}
		cursor.close();
		return timeConsumeEntities;
	}
	
	/**
	 * 活动记录查询聪类型
	 * @param context
	 * @param type
	 * @return
	 */
	public static ArrayList<RelaxtionConsumeEntity> findRelaxtionConsumeName(Context context,String type)
	{
		ArrayList<RelaxtionConsumeEntity> relaxtionConsumeEntities = new ArrayList<RelaxtionConsumeEntity>();
		// Rows come from RelaxtionConsumeDB filtered by type, in cursor order, with no map
		// involved.
		Cursor cursor = RelaxtionConsumeDB.queryTimeComsume(context, type);
			while (cursor.moveToNext()) {
			relaxtionConsumeEntity = toRelaxtionConsumeDataBean(cursor);
			relaxtionConsumeEntities.add(relaxtionConsumeEntity);
		}
			cursor.close();
			return relaxtionConsumeEntities;
	}
	public static Map<String , RelaxtionConsumeEntity> findRelaxtionConType(Context context)
	{
		Cursor cursor = RelaxtionConsumeDB.queryTimeComsumeAll(context);
		while (cursor.moveToNext()) {
			relaxtionConsumeEntity = toRelaxtionConsumeDataBean(cursor);
			// Works like tmap: keyed by type, later rows replace earlier ones, and rmap itself is
			// returned.
			rmap .put(relaxtionConsumeEntity.getType(), relaxtionConsumeEntity);
		}
		cursor.close();
		return rmap;
	}
	
	public static List<String> initReCoType(Context context)
	{
		 names = new ArrayList<String>();
		 // Refills rmap before its keys are copied, so a type stored by any earlier call still
		 // appears.
		 InstakeDataUtil.findRelaxtionConType(context);
		Set<Map.Entry<String, RelaxtionConsumeEntity>> set = rmap.entrySet();
		for (Iterator<Map.Entry<String, RelaxtionConsumeEntity>> it = set.iterator(); it.hasNext();) {
			Map.Entry<String, RelaxtionConsumeEntity> mapentry = it.next();
			names.add(mapentry.getKey().toString());
		}
		return names;
	}
}
