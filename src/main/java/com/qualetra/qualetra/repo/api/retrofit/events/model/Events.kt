package com.qualetra.qualetra.repo.api.retrofit.events.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One seizure event: a row of the table Event (EventsDao_Impl binds it column by column) and an
 * element of "Seizures" in the server's JSON. Fields whose column or JSON key differs name it.
 */
@Entity(tableName = "Event")
data class Events(
    @PrimaryKey @ColumnInfo(name = "guid")
    var GUID: String = "",
    @ColumnInfo(name = "createdAt") @SerializedName("Date_Time") var date_Time: String? = null,
    @SerializedName("DateTimeEntered") var dateTimeEntered: String? = null,
    @SerializedName("LastUpdated") var lastUpdated: String? = null,
    @ColumnInfo(name = "Event_UTC_DateTime") @SerializedName("Event_UTC_DateTime") var event_UTC_DateTime: String? = null,
    @ColumnInfo(name = "seizureType") var type: String? = null,
    @ColumnInfo(name = "mood") var triggermood: String? = null,
    var length_hr: String? = null,
    var length_min: String? = null,
    @ColumnInfo(name = "lengthInSeconds") var length_sec: String? = null,
    var type_ISSeverity: String? = null,
    var type_ISSpasmNum: String? = null,
    @ColumnInfo(name = "MyoClusterCount") @SerializedName("MyoClusterCount") var myoClusterCount: String? = null,
    @ColumnInfo(name = "descriptionType") @SerializedName("DescriptType") var descriptType: String? = null,
    @ColumnInfo(name = "triggerNotes") var triggernotes: String? = null,
    @ColumnInfo(name = "descriptionNotes") var descriptnotes: String? = null,
    @ColumnInfo(name = "PostEventNotes") var postnotes: String? = null,
    var postDescriptions: String? = null,
    @SerializedName("LogTriggers") var logTriggers: String? = null,
    @ColumnInfo(name = "logPostDescription") @SerializedName("LogPostDescript") var logPostDescript: String? = null,
    @ColumnInfo(name = "EnteredDevice") @SerializedName("EnteredDevice") var enteredDevice: String? = null,
    @ColumnInfo(name = "EnteredOS") @SerializedName("EnteredOS") var enteredOS: String? = null,
    @ColumnInfo(name = "EnteredPlatform") @SerializedName("EnteredPlatform") var enteredPlatform: String? = null,
    @ColumnInfo(name = "EventLocationLAT") @SerializedName("EventLocationLAT") var eventLocationLAT: String? = null,
    @ColumnInfo(name = "EventLocationLNG") @SerializedName("EventLocationLNG") var eventLocationLNG: String? = null,
    @ColumnInfo(name = "rescueMeds") var rmsGUIDs: String? = null,
    @ColumnInfo(name = "vnsSwipes") var vnsGUIDs: String? = null,
    @ColumnInfo(name = "vnsUsedBy") var VNS_UsedBy: String? = null,
    @ColumnInfo(name = "vnsStoppedSeizure") var VNS_StoppedSeizure: String? = null,
    @ColumnInfo(name = "vnsDecreasedIntensity") var VNS_DecreasedIntensity: String? = null,
    @ColumnInfo(name = "vnsDecreasedAfterEffects") var VNS_DecreasedAfterEffects: String? = null,
    @ColumnInfo(name = "vnsNumTimesUsed") var VNS_NumTimesUsed: String? = null,
    @ColumnInfo(name = "vnsMagnetUsed") var VNS_MagnetUsed: String? = null,
    @ColumnInfo(name = "videoPath") var AWSLowResolutionVideoUrl: String? = null,
    @ColumnInfo(name = "AWSHighResolutionVideoUrl") @SerializedName("AWSHighResolutionVideoUrl") var aWSHighResolutionVideoUrl: String? = null,
    var youtubeurl: String? = null,
    @ColumnInfo(name = "videoThumbnail") var AWSThumbnail: String? = null,
    @ColumnInfo(name = "descriptions") var descriptaura: String? = null,
    var descripturinebowel: String? = null,
    var descriptawareness: String? = null,
    var descriptautomove: String? = null,
    var descriptlosscomm: String? = null,
    var descriptmusstiff: String? = null,
    var descriptmustwitch: String? = null,
    var descriptother: String? = null,
    var descriptmuscstiffvalue: String? = null,
    var descriptmustwitval: String? = null,
    var descriptothervalue: String? = null,
    var triggertired: String? = null,
    @ColumnInfo(name = "triggers") var triggerdiet: String? = null,
    var triggerAlcDruguse: String? = null,
    var triggerstress: String? = null,
    var triggerlight: String? = null,
    var triggeroverheated: String? = null,
    var triggerhormonal: String? = null,
    var triggersick: String? = null,
    @ColumnInfo(name = "otherTriggers") var triggerother: String? = null,
    var triggerchangeinmed: String? = null,
    var triggersickdescript: String? = null,
    var triggerothervalue: String? = null,
    var posteventrecalection: String? = null,
    var postlosscommuni: String? = null,
    var postsleepy: String? = null,
    var postother: String? = null,
    var postmusweakness: String? = null,
    var postothervalue: String? = null,
    @ColumnInfo(name = "isRemote")
    var remote: Int? = 0,
    var tempAWSThumbnail: ByteArray? = null,
    var actionType: String? = null,
    @Ignore @Transient
    var selected: Boolean = false
) : Serializable
