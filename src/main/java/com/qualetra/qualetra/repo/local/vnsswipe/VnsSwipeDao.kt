package com.qualetra.qualetra.repo.local.vnsswipe

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes

@Dao
interface VnsSwipeDao {
    @Query("SELECT * FROM VNSSwipe")
    suspend fun getAllVnsSwipes(): List<VNSSwipes>

    @Query("SELECT * FROM VNSSwipe WHERE actionType LIKE 'add' ")
    suspend fun getAllAdded(): List<VNSSwipes>

    @Query("SELECT * FROM VNSSwipe WHERE actionType LIKE 'delete' ")
    suspend fun getAllDeleted(): List<VNSSwipes>

    /**
     * Rows marked 'update' or 'add' count as added or edited. LIKE without wildcards is a
     * case-insensitive equality for ASCII text in SQLite.
     */
    @Query("SELECT * FROM VNSSwipe WHERE actionType LIKE 'update' OR actionType LIKE 'add' ")
    suspend fun getAllAddedAndEdited(): List<VNSSwipes>

    /**
     * Resets the rows getAllAddedAndEdited returns, and also every remote row (isRemote 1) whatever
     * its mark, including 'delete'. Rows marked 'delete' that are not remote keep their mark.
     */
    @Query("UPDATE VNSSwipe SET actionType = 'none' WHERE actionType LIKE 'update' OR actionType LIKE 'add' OR isRemote LIKE 1")
    suspend fun updateAddEditToNone()

    @Query("DELETE FROM VNSSwipe WHERE GUID = ?")
    suspend fun deleteByGUID(guid: String)

    /**
     * Unlinks the swipe from its event by clearing eventId to an empty string (not NULL), and
     * marks the row 'update' so it is synced. The swipe row itself stays.
     */
    @Query("UPDATE VNSSwipe SET eventId = '', actionType = 'update' WHERE GUID = ?")
    suspend fun removeEventGUID(guid: String)

    /**
     * No matching row gives null.
     */
    @Query("SELECT * FROM VNSSwipe WHERE GUID = ?")
    suspend fun getVNSByGUID(guid: String?): VNSSwipes?

    /**
     * REPLACE deletes any row with the same primary key before inserting, so re-inserting a swipe
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vnsAdmin: List<VNSSwipes>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vnsAdmin: VNSSwipes): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(vnsAdmin: VNSSwipes): Int

    @Delete
    suspend fun delete(vnsAdmin: VNSSwipes)

    @Delete
    suspend fun deleteAll(vnsAdmin: List<VNSSwipes>)

    /**
     * The row stays in the table until deleteByGUID or delete removes it. Until then it shows up
     * in getAllDeleted.
     */
    @Query("UPDATE VNSSwipe SET actionType = 'delete' WHERE GUID = ?")
    suspend fun updateToDelete(guid: String)

    @Query("UPDATE VNSSwipe SET actionType = 'update' WHERE GUID = ?")
    suspend fun updateToUpdate(guid: String)

    /**
     * Remote rows (isRemote 1) are returned even when marked 'delete'. Rows with a NULL actionType
     * that are not remote are left out, because NULL NOT LIKE 'x' is never true in SQL.
     */
    @Query("SELECT * FROM VNSSwipe  WHERE isRemote LIKE 1 OR actionType NOT LIKE 'delete'")
    suspend fun getAllVnsNotDeleted(): List<VNSSwipes>

    @Query("UPDATE VNSSwipe SET eventId = :event WHERE GUID = :guid")
    suspend fun updateEventGUID(guid: String, event: String)

    @Query("DELETE FROM VNSSwipe")
    suspend fun nukeVNSTable()

    @Query("SELECT GUID FROM VNSSwipe WHERE eventId = ? ")
    /**
     * This methode provides list of all swipe GUIDs linked to given event id, whatever their mark
     */
    fun fetchAllRelatedEvent(event: String): List<String>
}
