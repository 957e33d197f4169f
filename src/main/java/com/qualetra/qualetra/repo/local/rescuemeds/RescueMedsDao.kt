package com.qualetra.qualetra.repo.local.rescuemeds

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin

/**
 * Backs the 'RescueMed' table; actionType values are the literals 'add', 'update', 'delete' and 'none'.
 */
@Dao
interface RescueMedsDao {

    @Transaction
    @Query("SELECT * FROM RescueMed")
    suspend fun getAllRescueMeds() : List<RescueMedAdmin>

    /**
     * Remote rows are kept even when marked 'delete'; rows with a NULL actionType are excluded
     * unless remote, since NULL NOT LIKE 'delete' is not true.
     */
    @Transaction
    @Query("SELECT * FROM RescueMed  WHERE isRemote LIKE 1 OR actionType NOT LIKE 'delete'")
    suspend fun getAllRescueMedsNotDeleted() : List<RescueMedAdmin>

    @Transaction
    @Query("SELECT * FROM RescueMed WHERE actionType LIKE 'delete' ")
    suspend fun getAllDeleted() : List<RescueMedAdmin>

    @Transaction
    @Query("SELECT * FROM RescueMed WHERE actionType LIKE 'update' OR actionType ='add' ")
    suspend fun getAllAddedAndEdited() : List<RescueMedAdmin>

    @Transaction
    @Query("SELECT * FROM RescueMed WHERE actionType LIKE 'add' ")
    suspend fun getAllAdded() : List<RescueMedAdmin>

    @Transaction
    @Query("DELETE FROM RescueMed WHERE GUID = :guid")
    suspend fun deleteByGUID(guid: String)

    @Delete
    suspend fun delete(rescueMedAdmin: RescueMedAdmin)

    @Delete
    suspend fun deleteAll(rescueMeds: List<RescueMedAdmin>)

    @Transaction
    @Query("SELECT * FROM RescueMed WHERE GUID= :guid")
    suspend fun getRMByGUID(guid: String?) : RescueMedAdmin?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(rescueMedAdmin : RescueMedAdmin) : Int

    /**
     * REPLACE on duplicate keys: an existing row with the same guid is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(rescueMedAdmin : List<RescueMedAdmin>) : LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(rescueMedAdmin: RescueMedAdmin) : Long

    @Transaction
    @Query("UPDATE RescueMed SET eventId =:eventGUID WHERE GUID = :guid")
    suspend fun updateEventGUID(guid: String, eventGUID: String)

    @Transaction
    @Query("UPDATE RescueMed SET actionType = 'update' WHERE GUID = :guid")
    suspend fun updateToUpdate(guid: String)

    @Transaction
    @Query("UPDATE RescueMed SET actionType = 'delete' WHERE GUID = :guid")
    suspend fun updateToDelete(guid: String)

    @Transaction
    @Query("UPDATE RescueMed SET eventId = '', actionType = 'update' WHERE GUID = :guid")
    suspend fun removeEventGUID(guid: String)

    /**
     * GUIDs of the rows attached to eventGUID; a null eventGUID matches nothing. Blocking call.
     */
    @Transaction
    @Query("SELECT GUID FROM RescueMed WHERE eventId = :eventGUID ")
    fun fetchAllRelatedEvent(eventGUID : String?): List<String>

    @Transaction
    @Query("DELETE FROM RescueMed")
    suspend fun nukeRMATable()


    /**
     * Resets 'add' and 'update' to 'none'; rows marked 'delete' keep their flag.
     */
    @Transaction
    @Query("UPDATE RescueMed SET actionType = 'none' WHERE actionType LIKE 'update' OR actionType LIKE 'add' ")
    suspend fun updateAddEditToNone()


}
