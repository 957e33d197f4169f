/*
 * Declares the Room queries over the Events table that EventDbRepository uses. The status column
 * holds 'ADD', 'UPDATE' or 'DELETE' and is compared case-sensitively with =, so the reads split
 * rows by pending change. SQLite resolves 'Events' and 'events' to the same table.
 */
package com.qualetra.qualetra.repo.local.events

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events

@Dao
interface EventsDao {

    @Transaction
    @Query("SELECT * FROM Events")
    suspend fun getAllEvents() : List<Events>

    /**
     * A row whose status is NULL is left out too, because NULL != 'DELETE' is not true in SQL.
     */
    @Transaction
    @Query("SELECT * FROM Events WHERE status != 'DELETE'")
    suspend fun getAllEventsNotDeleted() : List<Events>

    @Transaction
    @Query("SELECT * FROM events WHERE status = 'DELETE'")
    suspend fun getAllDeleted() : List<Events>

    @Transaction
    @Query("SELECT * FROM events WHERE status = 'ADD' OR status = 'UPDATE'")
    suspend fun getAllAddedAndEdited() : List<Events>

    @Transaction
    @Query("SELECT * FROM events WHERE status = 'ADD'")
    suspend fun getAllAdded() : List<Events>

    @Transaction
    @Query("SELECT * FROM events WHERE guid = :guid")
    suspend fun getEventByGUID(guid: String) : Events

    /**
     * Overwrites the whole related_rma_guid value with the given string; nothing is appended.
     */
    @Transaction
    @Query("UPDATE Events SET related_rma_guid =:rmsGuid WHERE guid = :guid")
    suspend fun updateRMSGUID(guid: String, rmsGuid: String)

    @Transaction
    @Query("UPDATE Events SET related_vns_guid =:vnsGuid WHERE guid = :guid")
    suspend fun updateVNSGUID(guid: String, vnsGuid: String)

    @Transaction
    @Query("UPDATE Events SET status = 'DELETE' WHERE guid = :guid")
    suspend fun updateToDelete(guid: String)

    @Transaction
    @Query("UPDATE Events SET status = 'UPDATE' WHERE guid = :guid")
    suspend fun updateToUpdate(guid: String)

    /**
     * Touches only rows not marked 'DELETE' whose is_added_edited is 'add' or 'edit', setting it
     * to 'none'; status stays unchanged.
     */
    @Transaction
    @Query("UPDATE Events SET is_added_edited = 'none' WHERE status != 'DELETE' AND (is_added_edited = 'add' OR is_added_edited ='edit') ")
    suspend fun updateAddEditToNone()

    @Transaction
    @Query("UPDATE Events SET awsLowResolutionVideoUrl =:awsLowResolutionVideoUrl  WHERE guid= :guid")
    suspend fun updateVideoUrl(awsLowResolutionVideoUrl: String, guid: String): Int

    @Transaction
    @Query("UPDATE Events SET videoThumbnail =:videoThumbnail  WHERE guid= :guid")
    suspend fun updateThumbnail(videoThumbnail: String, guid: String): Int


    /**
     * Not suspending, so it blocks its thread; the returned array holds one new rowId per inserted
     * event, in list order.
     */
    @Insert
    fun insertAll(seizures: List<Events>) : LongArray

    @Insert
    suspend fun insert(seizure: Events) : Long

    @Update
    suspend fun update(seizure: Events) : Int

    @Delete
    fun delete(seizure: Events)

    @Transaction
    @Query("DELETE FROM events WHERE guid= :guid")
    suspend fun deleteByGUID(guid: String)

    /**
     * Deletes every event row regardless of status.
     */
    @Transaction
    @Query("DELETE FROM events")
    suspend fun nukeTable()

    @Delete
    suspend fun deleteAll(seizures: List<Events>)

}
