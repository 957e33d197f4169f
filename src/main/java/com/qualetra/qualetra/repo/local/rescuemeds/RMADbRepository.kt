/*
 * Passes RescueMedAdmin operations through to RescueMedsDao. Flag methods such as updateToDelete
 * and removeEventGUID only rewrite actionType or eventId, while deleteByGuid, delete, deleteList
 * and nukeRMATable remove rows.
 */
package com.qualetra.qualetra.repo.local.rescuemeds

import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import javax.inject.Inject

class RMADbRepository @Inject constructor(
    private val rescueMedAdminDeo: RescueMedsDao
) {

    suspend fun getAllRescueMeds() = rescueMedAdminDeo.getAllRescueMeds()
    /**
     * The DAO matches with LIKE, which SQLite compares case-insensitively for ASCII, so rows
     * flagged 'DELETE' or 'Delete' are returned too.
     */
    suspend fun getAllDeletedRMA() = rescueMedAdminDeo.getAllDeleted()
    suspend fun getAllAddedAndEdited() = rescueMedAdminDeo.getAllAddedAndEdited()
    /**
     * Returns null when no row has this guid, or when guid is null, since GUID = NULL is never
     * true.
     */
    suspend fun getRMByGUID(guid: String?) = rescueMedAdminDeo.getRMByGUID(guid)
    suspend fun insertAll(rmsList: List<RescueMedAdmin>) = rescueMedAdminDeo.insertAll(rmsList)

    /**
     * Also replaces an existing row with the same key; the returned Long is the inserted row's
     * rowId.
     */
    suspend fun insert(user: RescueMedAdmin) = rescueMedAdminDeo.insert(user)

    suspend fun delete(user: RescueMedAdmin)  = rescueMedAdminDeo.delete(user)

    suspend fun deleteByGuid(guid: String) {
        rescueMedAdminDeo.deleteByGUID(guid)
    }

    suspend fun update(user: RescueMedAdmin) = rescueMedAdminDeo.update(user)

    suspend fun deleteList(user: List<RescueMedAdmin>) = rescueMedAdminDeo.deleteAll(user)

    suspend fun updateEventGUID(guid: String, eventGUID: String){
        rescueMedAdminDeo.updateEventGUID(guid, eventGUID)
    }

    /**
     * Sets eventId to '' (not NULL) and marks the row 'update', so fetchAllRelatedEvent no longer
     * finds it for its event.
     */
    suspend fun removeEventGUID(guid: String) {
        rescueMedAdminDeo.removeEventGUID(guid)
    }

    suspend fun updateAddEditToNone() {
        rescueMedAdminDeo.updateAddEditToNone()
    }

    /**
     * Soft delete: the row stays, with actionType 'delete', until a hard delete removes it.
     */
    suspend fun updateToDelete(guid: String) {
        rescueMedAdminDeo.updateToDelete(guid)
    }

    suspend fun getAllRescueMedsNotDeleted() = rescueMedAdminDeo.getAllRescueMedsNotDeleted()

    /**
     * The DAO method is blocking and is called without switching dispatcher, so it runs on the
     * caller's thread.
     */
    suspend fun fetchAllRelatedEvent(eventGUIDs : String?) = rescueMedAdminDeo.fetchAllRelatedEvent(eventGUIDs)


    suspend fun nukeRMATable() {
        rescueMedAdminDeo.nukeRMATable()
    }
}
