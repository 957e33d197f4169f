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
    @Query("SELECT * FROM vns_settings")
    suspend fun getAllVnsSwipes(): MutableList<VNSSwipes>

    @Query("SELECT * FROM vns_settings")
    suspend fun getAllAdded(): MutableList<VNSSwipes>

    @Query("SELECT * FROM vns_settings where vnsUpdateType ='delete'")
    suspend fun getAllDeleted(): MutableList<VNSSwipes>

    /**
     * Any value other than 'none' and 'delete' counts as added or edited. Rows whose vnsUpdateType
     * is NULL are left out, because NULL != 'x' is never true in SQL.
     */
    @Query("SELECT * FROM vns_settings where vnsUpdateType !='none' and vnsUpdateType!='delete' ")
    suspend fun getAllAddedAndEdited(): MutableList<VNSSwipes>

    /**
     * Uses the same filter as getAllAddedAndEdited, so exactly the rows it returns are reset and
     * 'delete' marks survive.
     */
    @Query("UPDATE vns_settings set vnsUpdateType = 'none' where vnsUpdateType !='none' and vnsUpdateType!='delete'")
    suspend fun updateAddEditToNone()

    @Query("DELETE FROM vns_settings where vns_GUID=:guid")
    suspend fun deleteByGUID(guid: String)

    /**
     * Only unlinks the swipe from its event. The swipe row itself stays.
     */
    @Query("UPDATE vns_settings set vns_event_id=null where vns_GUID=:guid")
    suspend fun removeEventGUID(guid: String)

    @Query("SELECT * FROM vns_settings WHERE vns_GUID=:guid")
    suspend fun getVNSByGUID(guid: String): VNSSwipes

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
    @Query("UPDATE vns_settings SET vnsUpdateType = 'delete' where vns_GUID=:guid ")
    suspend fun updateToDelete(guid: String)

    @Query("UPDATE vns_settings SET vnsUpdateType = 'update' where vns_GUID=:guid")
    suspend fun updateToUpdate(guid: String)

    /**
     * As in SQL generally, rows with a NULL vnsUpdateType are excluded here too.
     */
    @Query("SELECT * FROM vns_settings where vnsUpdateType!='delete'")
    suspend fun getAllVnsNotDeleted(): MutableList<VNSSwipes?>

    @Query("UPDATE vns_settings SET vns_event_id = :eventGuid WHERE vns_GUID = :guid")
    suspend fun updateEventGUID(guid: String, eventGuid: String)

    @Query("DELETE FROM vns_settings")
    suspend fun nukeVNSTable()

    @Query("SELECT vns_GUID FROM vns_settings WHERE vnsUpdateType = 'delete' AND vns_event_id = :eventGUID")
    /**
     * This methode provides list of all swipe GUIDs linked to given event id, which is marked as delete to sync it with cloud
     */
    fun fetchAllRelatedEvent(eventGUID: String): MutableList<String>
}
