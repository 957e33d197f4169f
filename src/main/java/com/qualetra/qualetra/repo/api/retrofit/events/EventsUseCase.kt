/*
 * Keeps event records in step between the remote API, reached through EventsRepository, and the
 * local store, reached through EventDbRepository. A download path inserts fetched events locally
 * and copies the last event's selections into Prefs as dollar-joined strings. Two upload paths
 * send locally flagged deleted rows, and added or edited rows, each only when there is at least
 * one. A further download applies the server's list of deleted events by removing local rows with
 * matching GUIDs. The size of the last delete and edit batches is kept in two mutable string
 * fields that the upload methods overwrite.
 */
package com.qualetra.qualetra.repo.api.retrofit.events

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.EventListResponse
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.util.Resource
import com.qualetra.qualetra.repo.local.events.EventDbRepository
import com.qualetra.qualetra.ui.screens.events.EventConstant
import javax.inject.Inject

/**
 * Holds no state of its own beyond the two upload count fields.
 */
class EventsUseCase @Inject constructor(
    private val eventsRepository: EventsRepository,
    val eventDbRepository: EventDbRepository
) {

    suspend fun fetchEventsSaveInDB() {
        // Any result other than Resource.Success is dropped silently, so a failed fetch leaves
        // both the database and Prefs unchanged.
        when (val response = eventsRepository.getEvents()) {
            is Resource.Success -> {
                response.data?.let { listResponse ->
                    val seizures = listResponse.seizures ?: return@let
                    eventDbRepository.insertAll(seizures)
                    // The most recent event's selections are kept as the defaults for new entries
                    val ev = seizures.lastOrNull() ?: return@let
                    Prefs.putString(
                        EventConstant.EventPrefs.TYPE.value,
                        ev?.type.toString()
                    )

                    // Each list holds flag values in a fixed order, and that position is the only
                    // link between a stored value and its field once the lists are joined.
                    val trigger_list : MutableList<String> = mutableStateListOf()
                    val desc_list : MutableList<String> = mutableStateListOf()
                    val post_desc_list : MutableList<String> = mutableStateListOf()

                    // Five post-event values, in this order: communication loss, recall, muscle
                    // weakness, sleepy, other.
                    post_desc_list.add(
                        ev?.postlosscommuni.toString()
                    )
                    post_desc_list.add(
                        ev?.posteventrecalection.toString()
                    )
                    post_desc_list.add(
                        ev?.postmusweakness.toString()
                    )
                    post_desc_list.add(
                        ev?.postsleepy.toString()
                    )
                    post_desc_list.add(
                        ev?.postother.toString()
                    )


                    // Eight description values; the order here sets the index each one takes in
                    // the joined string.
                    desc_list.add(
                        ev?.descriptaura.toString()
                    )
                    desc_list.add(
                        ev?.descripturinebowel.toString()
                    )
                    desc_list.add(
                        ev?.descriptawareness.toString()
                    )
                    desc_list.add(
                        ev?.descriptautomove.toString()
                    )

                    desc_list.add(
                        ev?.descriptlosscomm.toString()
                    )

                    desc_list.add(
                        ev?.descriptmusstiff.toString()
                    )

                    desc_list.add(
                        ev?.descriptmustwitch.toString()
                    )

                    desc_list.add(
                        ev?.descriptother.toString()
                    )

                    // Ten trigger values; adding, removing or reordering an entry shifts every
                    // later position in the stored string.
                    trigger_list.add(
                        ev?.triggerchangeinmed.toString()
                    )
                    trigger_list.add(
                        ev?.triggertired.toString()
                    )
                    trigger_list.add(
                        ev?.triggerdiet.toString()
                    )
                    trigger_list.add(
                        ev?.triggerAlcDruguse.toString()
                    )
                    trigger_list.add(
                        ev?.triggerlight.toString()
                    )
                    trigger_list.add(
                        ev?.triggerstress.toString()
                    )
                    trigger_list.add(
                        ev?.triggeroverheated.toString()
                    )
                    trigger_list.add(
                        ev?.triggerhormonal.toString()
                    )
                    trigger_list.add(
                        ev?.triggersick.toString()
                    )
                    trigger_list.add(
                        ev?.triggerother.toString()
                    )
                    // A literal dollar sign separates the values, so ten triggers give nine
                    // separators, for example "true$false$...$false". A null field is written as
                    // the text "null", because toString is called on a nullable value.
                    val triggers = trigger_list.joinToString (
                        separator = "\$"
                    )
                    Prefs.putString(
                        EventConstant.EventPrefs.TRIGGER_LIST.value, triggers
                    )

                    val descrs = desc_list.joinToString (
                        separator = "\$"
                    )
                    Prefs.putString(
                        EventConstant.EventPrefs.DESC_LIST.value, descrs
                    )

                    val post_descrs = post_desc_list.joinToString (
                        separator = "\$"
                    )
                    Prefs.putString(
                        EventConstant.EventPrefs.POST_DESC_LIST.value, post_descrs
                    )
                    // The free-text values are stored unjoined under their own keys and are passed
                    // on as they are, null included.
                    Prefs.putString(
                        EventConstant.EventPrefs.DESCRIPTION_MUSCLE_STIFF.value, ev?.descriptmuscstiffvalue
                    )
                    Prefs.putString(
                        EventConstant.EventPrefs.DESCRIPTION_MUSCLE_TWITCH.value, ev?.descriptmustwitval
                    )
                    Prefs.putString(
                        EventConstant.EventPrefs.DESCRIPTION_OTHER.value, ev?.descriptothervalue
                    )
                    Prefs.putString(
                        EventConstant.EventPrefs.TRIGGER_OTHER.value, ev?.triggerothervalue
                    )
                    Prefs.putString(
                        EventConstant.EventPrefs.TRIGGER_SICK.value, ev?.triggersickdescript
                    )
                    Prefs.putString(
                        EventConstant.EventPrefs.POST_DESCRIPTION_OTHER.value, ev?.postothervalue
                    )
                    Log.d("ovo",ev?.type.toString())
                }
            }
            else -> {}
        }
    }

    /**
     * Returns whatever Long the repository insert produces for the new row.
     */
    suspend fun saveEventInDB(seizure: Events): Long {
        return eventDbRepository.insert(seizure)
    }

    /**
     * Returns the Int result of the repository update.
     */
    suspend fun updateEventInDB(seizure: Events): Int {
        return eventDbRepository.update(seizure)
    }

    /**
     * Reads every row flagged for deletion and removes that same list from the local store.
     */
    suspend fun deleteEvents() {
        eventDbRepository.deleteList(eventDbRepository.getAllDelete())
    }

    suspend fun updateAddEditToNone() {
        eventDbRepository.updateAddEditToNone()
    }

    /**
     * Both counts hold the size of the most recent batch as text and stay empty until the matching
     * upload method has run.
     */
    var eventDeletecount = ""
    var eventeditcount = ""
    /**
     * An empty delete list returns Resource.Success("") without calling the API, so a caller
     * cannot tell a skipped upload from a successful one by the data alone.
     */
    suspend fun uploadDeleteEvents() :Resource<String> {
        val list = eventDbRepository.getAllDelete()
        eventDeletecount = "${list.size}"
        Log.d("uploadDeleteEvents", " count  = ${list.size} ")
        val response = if (list.isEmpty()) {
            Resource.Success("")
        } else {
            eventsRepository.deleteEvents(EventListResponse(list))
        }
        Log.d("uploadDeleteEvents", " response  = ${response.data} ")
        return response
    }

    suspend fun uploadEditedEvents(): Resource<String> {
        // Starts as Resource.Success("") so that an empty edit list returns success without a
        // network call.
        var response: Resource<String> = Resource.Success("")
        val list = eventDbRepository.getAllAddedAndEdited()
        eventeditcount = "${list.size}"
        Log.d("uploadEditedEvents", " count = ${list.size} ")
        Log.d("uploadEditedEvents", " data = $list ")
        // The API is called only when at least one added or edited row exists, and its result
        // replaces the default.
        if (list.size != 0){
            response = eventsRepository.editEvents(EventListResponse(seizures = list))
        }
        Log.d("uploadEditedEvents", " response data = ${response.data} ")
        Log.d("uploadEditedEvents", " response message = ${response.message} ")
        return response
    }

    /**
     * A non-success response, null data or a null deletedSeizures list leaves the local store
     * untouched.
     */
    suspend fun deletedEvents() {
        when (val response = eventsRepository.deletedEvents()) {
            is Resource.Success -> {
                response.data?.let { listResponse ->
                    val deletedEvents = listResponse.deletedSeizures
                    // Deletes one local row per GUID the server reports, one repository call per
                    // event.
                    deletedEvents?.forEach { event ->
                        eventDbRepository.deleteByGUID(event.GUID)
                    }
                }
            }
            else -> {}
        }
    }
}
