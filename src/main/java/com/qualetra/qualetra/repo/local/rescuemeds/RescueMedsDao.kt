package com.qualetra.qualetra.repo.local.rescuemeds

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin

/**
 * Backs the 'rma' table; status values are the literals 'ADD', 'UPDATE' and 'DELETE'.
 */
@Dao
interface RescueMedsDao {

    @Transaction
    @Query("SELECT * FROM rma")
    suspend fun getAllRescueMeds() : List<RescueMedAdmin>

    /**
     * Rows with a NULL status are excluded, since NULL != 'DELETE' is not true.
     */
    @Transaction
    @Query("SELECT * FROM rma WHERE status != 'DELETE'")
    suspend fun getAllRescueMedsNotDeleted() : List<RescueMedAdmin>

    @Transaction
    @Query("SELECT * FROM rma WHERE status = 'DELETE'")
    suspend fun getAllDeleted() : List<RescueMedAdmin>

    @Transaction
    @Query("SELECT * FROM rma WHERE status = 'ADD' OR status = 'UPDATE'")
    suspend fun getAllAddedAndEdited() : List<RescueMedAdmin>

    @Transaction
    @Query("SELECT * FROM rma WHERE status = 'ADD'")
    suspend fun getAllAdded() : List<RescueMedAdmin>

    @Transaction
    @Query("DELETE FROM rma WHERE guid= :guid")
    suspend fun deleteByGUID(guid: String)

    @Delete
    suspend fun delete(rescueMedAdmin: RescueMedAdmin)

    @Delete
    suspend fun deleteAll(rescueMeds: List<RescueMedAdmin>)

    @Transaction
    @Query("SELECT * FROM rma WHERE guid = :guid")
    suspend fun getRMByGUID(guid: String) : RescueMedAdmin

    @Update
    suspend fun update(rescueMedAdmin : RescueMedAdmin) : Int

    /**
     * ABORT on duplicate keys, rolling back the whole list.
     */
    @Insert
    suspend fun insertAll(rescueMedAdmin : List<RescueMedAdmin>) : LongArray

    @Insert
    suspend fun insert(rescueMedAdmin: RescueMedAdmin) : Long

    @Transaction
    @Query("UPDATE rma SET event_guid = :eventGuid WHERE guid= :guid")
    suspend fun updateEventGUID(guid: String, eventGuid: String)

    @Transaction
    @Query("UPDATE rma SET status = 'UPDATE' WHERE guid = :guid")
    suspend fun updateToUpdate(guid: String)

    @Transaction
    @Query("UPDATE rma SET status = 'DELETE' WHERE guid = :guid")
    suspend fun updateToDelete(guid: String)

    @Transaction
    @Query("UPDATE rma SET event_guid = NULL WHERE guid= :guid")
    suspend fun removeEventGUID(guid: String)

    /**
     * Both NULL and empty event_guid are excluded, and each guid appears once. Blocking call.
     */
    @Transaction
    @Query("SELECT DISTINCT event_guid FROM rma WHERE event_guid != ''")
    fun fetchAllRelatedEvent(eventGUID : String): List<String>

    @Transaction
    @Query("DELETE FROM rma")
    suspend fun nukeRMATable()


    /**
     * Same flag reset as for events: rows marked 'DELETE' keep their flag.
     */
    @Transaction
    @Query("UPDATE rma SET is_added_edited = 'none' WHERE status != 'DELETE' AND (is_added_edited = 'add' OR is_added_edited ='edit')")
    suspend fun updateAddEditToNone()


}
