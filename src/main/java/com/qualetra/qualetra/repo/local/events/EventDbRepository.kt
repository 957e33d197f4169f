/*
 * Wraps EventsDao so callers reach event rows through one injected class, mostly by plain
 * delegation. Each row carries a status of 'ADD', 'UPDATE' or 'DELETE' that marks its pending
 * change. updateToDelete soft-deletes a row by setting that flag, while deleteByGUID, delete and
 * deleteList remove rows outright.
 */
package com.qualetra.qualetra.repo.local.events

import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class EventDbRepository @Inject constructor(
    private val eventsDao: EventsDao
) {

    suspend fun getAll() = eventsDao.getAllEvents()
    suspend fun getAllEventsNotDeleted() = eventsDao.getAllEventsNotDeleted()
    suspend fun getAllAddedAndEdited() = eventsDao.getAllAddedAndEdited()
    suspend fun getAllDelete() = eventsDao.getAllDeleted()
    suspend fun getEventBuGUID(guid: String) = eventsDao.getEventByGUID(guid)

    /**
     * The DAO insertAll is blocking, so it runs on the IO dispatcher, whichever one the caller uses.
     */
    suspend fun insertAll(seizures: List<Events>) = withContext(Dispatchers.IO) { eventsDao.insertAll(seizures) }

    /**
     * No conflict strategy is set, so Room's default abort makes inserting an event whose primary
     * key already exists throw.
     */
    suspend fun insert(seizure: Events) = eventsDao.insert(seizure)

    suspend fun update(seizure: Events) = eventsDao.update(seizure)


    /**
     * Not suspending: the DAO delete is blocking and runs on whatever thread calls this.
     */
    fun delete(seizure: Events) = eventsDao.delete(seizure)

    suspend fun deleteByGUID(guid: String) {
        eventsDao.deleteByGUID(guid)
    }



    suspend fun deleteList(seizures: List<Events>) = eventsDao.deleteAll(seizures)

    suspend fun updateRmsGUIDs(guid: String, rmsGuids: String) {
        eventsDao.updateRMSGUID(guid, rmsGuids)
    }

    suspend fun updateVnsGUIDs(guid: String, vnsGuids: String){
        eventsDao.updateVNSGUID(guid, vnsGuids)
    }

    suspend fun updateToDelete(guid: String){
        eventsDao.updateToDelete(guid)
    }

    suspend fun updateToUpdate(guid: String){
        eventsDao.updateToUpdate(guid)
    }

    /**
     * Returns the number of rows changed, so 0 means no event has that guid.
     */
    suspend fun updateVideoUrl(videoUrl: String, guid: String) = eventsDao.updateVideoUrl(videoUrl, guid)

    suspend fun updateThumbnail(thumbnail: String, guid: String) = eventsDao.updateThumbnail(thumbnail, guid)


    /**
     * Clears the is_added_edited flag, not status, and leaves rows with status 'DELETE' as they
     * are.
     */
    suspend fun updateAddEditToNone(){
        eventsDao.updateAddEditToNone()
    }

    suspend fun nukeTable() {
        eventsDao.nukeTable()
    }
}
