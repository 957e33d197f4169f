/*
 * Wraps VnsSwipeDao with one delegating call per method and adds no logic of its own. Pending
 * changes are tracked by an actionType mark on each VNSSwipes row: updateToDelete and
 * updateToUpdate set marks, getAllDeleted and getAllAddedAndEdited read them back, and
 * updateAddEditToNone resets them.
 */
package com.qualetra.qualetra.repo.local.vnsswipe

import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import javax.inject.Inject

class VNSDbRepository @Inject constructor(private val vnsSwipeDao: VnsSwipeDao) {

    suspend fun getAllVnsSwipes() = vnsSwipeDao.getAllVnsSwipes()

    suspend fun getAllDeleted() = vnsSwipeDao.getAllDeleted()

    suspend fun getAllAddedAndEdited() = vnsSwipeDao.getAllAddedAndEdited()

    /**
     * Read both getAllDeleted and getAllAddedAndEdited before calling this, because the reset also
     * clears remote rows marked 'delete'.
     */
    suspend fun updateAddEditToNone() = vnsSwipeDao.updateAddEditToNone()

    suspend fun deleteByGuid(guid: String) = vnsSwipeDao.deleteByGUID(guid)

    suspend fun removeEventGUID(guid: String) = vnsSwipeDao.removeEventGUID(guid)

    suspend fun getVNSBuGUID(guid: String?): VNSSwipes? = vnsSwipeDao.getVNSByGUID(guid)

    suspend fun insertAll(vnsList: List<VNSSwipes>) = vnsSwipeDao.insertAll(vnsList)

    /**
     * The DAO inserts with REPLACE, so a row with the same primary key is replaced; the returned
     * Long is the new row id.
     */
    suspend fun insert(vnsAdmin: VNSSwipes): Long = vnsSwipeDao.insert(vnsAdmin)

    /**
     * Returns the number of rows updated; 0 means no row matched the entity's primary key.
     */
    suspend fun update(vnsAdmin: VNSSwipes): Int = vnsSwipeDao.update(vnsAdmin)

    suspend fun delete(vnsAdmin: VNSSwipes) = vnsSwipeDao.delete(vnsAdmin)

    suspend fun deleteList(vnsList: List<VNSSwipes>) = vnsSwipeDao.deleteAll(vnsList)

    suspend fun updateEventGUID(guid: String, eventGUID: String) = vnsSwipeDao.updateEventGUID(guid, eventGUID)

    suspend fun updateToDelete(guid: String) = vnsSwipeDao.updateToDelete(guid)

    suspend fun updateToUpdate(guid: String) = vnsSwipeDao.updateToUpdate(guid)

    suspend fun getAllVnsNotDeleted() = vnsSwipeDao.getAllVnsNotDeleted()

    /**
     * Takes a single event GUID. Returns the GUIDs of all swipes linked to that event.
     */
    suspend fun fetchAllRelatedEvent(eventGUIDs: String): List<String> =
        vnsSwipeDao.fetchAllRelatedEvent(eventGUIDs)

    /**
     * Removes every row whatever its mark, so unsent changes go too.
     */
    suspend fun nukeVNSTable() = vnsSwipeDao.nukeVNSTable()
}
