/*
 * A local SQLite store with five tables. Every public call opens its own helper through
 * database(), runs on the writable database and closes the helper afterwards. saveAllSpecial and
 * saveAllRegions wipe their two related tables and insert again inside one transaction. The load
 * methods rebuild the nested entities with inner queries ordered by rowid, which keeps the saved
 * order. Search history relies on its AUTOINCREMENT id for recency: saving a keyword again deletes
 * it first, so each keyword is stored once.
 */
package com.renbeno.wireless.patient.utils

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.renbeno.wireless.patient.app.GlobApplication
import com.renbeno.wireless.patient.mvp.model.entity.CityEntity
import com.renbeno.wireless.patient.mvp.model.entity.DiseaseEntity
import com.renbeno.wireless.patient.mvp.model.entity.DiseaseSearchHistory
import com.renbeno.wireless.patient.mvp.model.entity.ProvincesEntity
import com.renbeno.wireless.patient.mvp.model.entity.SpecialDataEntity

/**
 * 本地数据库: the specialty/disease dictionary and the regions that InitService stores, and the
 * disease search history.
 */
object DaoManager {

    /**
     * Schema version 1. onCreate runs only when the database file does not exist yet.
     */
    private class Helper(context: Context) : SQLiteOpenHelper(context, "renbeno.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // parent_id 0 marks a specialty, any other a sub-specialty of that specialty
            db.execSQL("CREATE TABLE specialty (specialty_id INTEGER, parent_id INTEGER, name TEXT)")
            // specialty_id here holds the sub-specialty's id, as saveAllSpecial writes it.
            db.execSQL("CREATE TABLE disease (disease_id INTEGER, specialty_id INTEGER, cn_full_name TEXT)")
            db.execSQL("CREATE TABLE province (province_id INTEGER, name TEXT)")
            db.execSQL("CREATE TABLE city (city_id INTEGER, province_id INTEGER, name TEXT)")
            // The ever-growing id gives the insertion order that loadTenSearchDisease sorts on.
            db.execSQL("CREATE TABLE search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    /**
     * The helper is closed when the block returns, so results must be fully read inside the block.
     * Nested queries run in the same block on the same database.
     */
    private fun <T> database(block: SQLiteDatabase.() -> T): T =
        Helper(GlobApplication.instance).use { it.writableDatabase.block() }

    /**
     * Arguments are bound as strings, so list(sql, 5) binds "5". Rows are collected until the
     * cursor ends, and the list stops early at the first row for which row returns null. The
     * cursor is closed afterwards.
     */
    private fun <T> SQLiteDatabase.list(sql: String, vararg args: Any, row: Cursor.() -> T): List<T> =
        rawQuery(sql, args.map { it.toString() }.toTypedArray()).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.row() else null }.toList()
        }

    /**
     * All or nothing: if insert throws, endTransaction runs without success and the deletes are
     * rolled back too, leaving the old data.
     */
    private fun SQLiteDatabase.replaceAll(vararg tables: String, insert: SQLiteDatabase.() -> Unit) {
        beginTransaction()
        try {
            tables.forEach { delete(it, null, null) }
            insert()
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /**
     * For example, special 10 with child 11 holding disease 100 writes specialty(10,0),
     * specialty(11,10) and disease(100,11).
     */
    fun saveAllSpecial(specials: List<SpecialDataEntity>) = database {
        replaceAll("specialty", "disease") {
            specials.forEach { special ->
                execSQL("INSERT INTO specialty VALUES (?, 0, ?)", arrayOf<Any?>(special.id, special.name))
                special.children.forEach { child ->
                    execSQL("INSERT INTO specialty VALUES (?, ?, ?)", arrayOf<Any?>(child.specialtyId, special.id, child.name))
                    // A child with null diseases gets no disease rows.
                    child.diseases?.forEach {
                        execSQL("INSERT INTO disease VALUES (?, ?, ?)", arrayOf<Any?>(it.diseaseId, child.specialtyId, it.cnFullName))
                    }
                }
            }
        }
    }

    /** The specialties with their sub-specialties; the diseases come with loadChildrenListBySpecialId. */
    fun loadAllSpecial(): List<SpecialDataEntity> = database {
        // The argument to the inner query is read from the outer cursor before the inner query
        // starts. The children come back with null diseases.
        list("SELECT specialty_id, name FROM specialty WHERE parent_id = 0 ORDER BY rowid") {
            SpecialDataEntity(getInt(0), getString(1),
                list("SELECT specialty_id, name FROM specialty WHERE parent_id = ? ORDER BY rowid", getInt(0)) {
                    SpecialDataEntity.ChildrenBean(getInt(0), getString(1), null)
                })
        }
    }

    /** The sub-specialty of this id with its diseases. */
    fun loadChildrenListBySpecialId(specialtyId: Int): List<SpecialDataEntity.ChildrenBean> = database {
        // parent_id != 0 keeps only sub-specialties, so passing a top-level specialty id returns
        // an empty list.
        list("SELECT specialty_id, name FROM specialty WHERE specialty_id = ? AND parent_id != 0", specialtyId) {
            SpecialDataEntity.ChildrenBean(getInt(0), getString(1),
                list("SELECT disease_id, cn_full_name FROM disease WHERE specialty_id = ? ORDER BY rowid", getInt(0)) {
                    DiseaseEntity(getInt(0), getString(1))
                })
        }
    }

    /**
     * Exact match on the full name. first() throws NoSuchElementException when no disease has that
     * name.
     */
    fun loadDiseaseByName(name: String): DiseaseEntity = database {
        list("SELECT disease_id, cn_full_name FROM disease WHERE cn_full_name = ? LIMIT 1", name) {
            DiseaseEntity(getInt(0), getString(1))
        }.first()
    }

    /** A keyword searched again moves to the front of the history. */
    fun saveSearchDisease(keyword: String) = database {
        // Deleting first and then inserting gives the keyword a new, larger id. For example,
        // history a(1), b(2) becomes b(2), a(3) after saving "a", and loads as a, b.
        delete("search_history", "name = ?", arrayOf(keyword))
        execSQL("INSERT INTO search_history (name) VALUES (?)", arrayOf<Any?>(keyword))
    }

    /** The last ten keywords, newest first. */
    fun loadTenSearchDisease(): List<DiseaseSearchHistory> = database {
        // Older rows stay in the table. Only the read is limited to ten.
        list("SELECT name FROM search_history ORDER BY id DESC LIMIT 10") { DiseaseSearchHistory(getString(0)) }
    }

    fun saveAllRegions(provinces: List<ProvincesEntity>) = database {
        replaceAll("province", "city") {
            provinces.forEach { province ->
                execSQL("INSERT INTO province VALUES (?, ?)", arrayOf<Any?>(province.provinceId, province.name))
                // A province with null cities gets no city rows.
                province.cities?.forEach {
                    execSQL("INSERT INTO city VALUES (?, ?, ?)", arrayOf<Any?>(it.cityId, province.provinceId, it.name))
                }
            }
        }
    }

    fun loadAllRegions(): List<ProvincesEntity> = database {
        list("SELECT province_id, name FROM province ORDER BY rowid") {
            ProvincesEntity().apply {
                // provinceId must be set before the cities query below, which binds it.
                provinceId = getInt(0)
                name = getString(1)
                cities = list("SELECT city_id, name FROM city WHERE province_id = ? ORDER BY rowid", provinceId) {
                    CityEntity().apply {
                        cityId = getInt(0)
                        name = getString(1)
                    }
                }
            }
        }
    }
}
