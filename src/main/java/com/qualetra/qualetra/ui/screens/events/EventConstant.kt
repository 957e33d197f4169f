/*
 * Collects the fixed vocabulary for events: string keys, numbered preference names, option lists,
 * English values and a lookup from English values to localized string resources. Most option lists
 * hold R.string ids, while the constants and the answer lists hold English text. stringSet joins
 * the two, so "Sick" resolves to R.string.sick. The private seizure names and the English
 * constants near the end repeat the map's keys exactly, so a key and its constant must change
 * together. MEDICATIONS and stringSet are mutable collections in a single object, so a change made
 * through either is seen by every reader.
 */
package com.qualetra.qualetra.ui.screens.events

import com.qualetra.qualetra.R

object EventConstant {
    /**
     * These are const vals, so their text is inlined wherever they are used, and any code that
     * uses them must be recompiled after a change.
     */
    const val EVENT_IN_CLUSTER: String = "event in cluster"
    const val SPASM_IN_CLUSTER: String = "spasm in cluster"
    const val SELECTED_DESCRIPTION: String = "selectedDesc"
    const val SELECTED_POST_EVENT_DESC: String = "selectedPostEventDesc"
    const val SELECTED_TRIGGER_EVENT: String = "selectedTrigger"
    const val SELECTED_SEIZURE_TYPE: String = "selectedSeizureType"
    const val VIDEO_PATH: String = "videoPath"
    /**
     * The key text differs from the constant's name, so anything that reads this key by its
     * literal text must use "selected_screen".
     */
    const val SELECTED_OPTION: String = "selected_screen"
    const val SELECTED_KEY: String = "selected_key"
    const val SELECTED_TYPE: String = "selectedType"
    const val SELECTED_CHECKED_ITEM: String = "selectedCheckedItem"
    /**
     * Keys are plain strings and may contain spaces, as here, so they must match character for
     * character.
     */
    const val SELECTED_SEVERITY: String = "selected severity"
    const val SELECTED_EVENTS_CLUSTER: String = "eventsCluster"
    const val SELECTED_SPASMS_CLUSTER: String = "spasmsCluster"
    const val DATA: String = "data"
    const val SEVERITY: String = "severity"
    const val HEADING: String = "heading"
    const val SEIZURE_DATA: String = "seizure_data"

    /**
     * Each code equals its constant's ordinal, running 0 to 16 with no gaps. If a constant is
     * inserted in the middle, the ordinals of later entries shift but their codes do not. Each
     * value string is distinct.
     */
    enum class EventPrefs(val code: Int, val value: String) {
        NONE(0,"none"),
        TRIGGER_SICK(1, "Trigger_Sick_Notes"),
        TRIGGER_OTHER(2, "Trigger_Other_Notes"),
        DESCRIPTION_MUSCLE_STIFF(3, "Desc_Muscle_Stiff_Notes"),
        DESCRIPTION_MUSCLE_TWITCH(4, "Desc_Muscle_Twitch_Notes"),
        DESCRIPTION_OTHER(5, "Desc_Other_Notes"),
        POST_DESCRIPTION_OTHER(6,"Post_Other_Notes"),
        VNS_USED_BY(7,"vns_used_by"),
        DID_MAGNET_STOP(8,"did_magnet_stop_seizure"),
        DID_MAGNET_REDUCE_SEIZURE(9,"did_magnet_reduce_seizure_intensity"),
        DID_MAGNET_REDUCE_AFTER(10,"did_magnet_reduce_after_effects"),
        TYPE(11,"seizure_type"),
        TRIGGER_LIST(12,"trigger_list"),
        DESC_LIST(13,"description_list"),
        POST_DESC_LIST(14,"post_desc_list"),
        AUTO_SYNC(15,"auto_sync"),
        POSTRMVNSSETTINGS(16,"post_rm_vns_settings")
    }

    /**
     * Private, so only this object can read them. Each text equals a key in stringSet.
     */
    private val MYOCLONIC: String = "Myoclonic"
    const val MYOCLONIC_CLUSTER: String = "Myoclonic Cluster"
    private val CLONIC: String = "Clonic"
    private val TONIC_CLONIC: String = "Tonic Clonic"
    private val TONIC: String = "Tonic"
    private val ATONIC: String = "Atonic"
    private val SIMPLE_PARTIAL: String = "Simple Partial"
    private val COMPLEX_PARTIAL: String = "Complex Partial"
    private val SECONDARY_GENERALIZED: String = "Secondarily Generalized"
    private val AURA_ONLY: String = "Aura Only"
    private val GELASTIC: String = "Gelastic"
    private val ABSENCE: String = "Absence"
    private val ATYPICAL_ABSENCE: String = "Atypical Absence"
    private val DISCIATIVO: String = "Dissociative (PNES)"
    /**
     * Public const, unlike its private neighbours above. Its text includes "(cluster)", so it
     * matches the stringSet key only in that exact form.
     */
    const val INFANTILE_SPASMS: String = "Infantile Spasms (cluster)"
    const val OTHER: String = "Other"

    const val BAD: String = "Bad"
    const val GOOD: String = "Good"
    const val NORMAL: String = "Normal"
    const val SICK: String = "Sick"
    /**
     * Seventeen R.string ids in alphabetical order by resource name, ending with unknown. Every id
     * here has exactly one English key in stringSet.
     */
    public val TYPES: List<Int> = listOf(
        R.string.absence,
        R.string.atonic,
        R.string.atypical_absence,
        R.string.aura_only,
        R.string.clonic,
        R.string.complex_partial,
        R.string.dissociative,
        R.string.gelastic,
        R.string.infantile_spasms,
        R.string.myoclonic,
        R.string.myoclonic_cluster,
        R.string.other,
        R.string.secondary_generalized,
        R.string.simple_partial,
        R.string.tonic,
        R.string.tonic_clonic,
        R.string.unknown

    )
    /**
     * The last two ids, sick and other, match the stringSet keys "Sick" and "Other".
     */
    public val TRIGGERS: List<Int> = listOf(
        R.string.changes_in_medication,
        R.string.overtired,
        R.string.irregular,
        R.string.alcohol_drug,
        R.string.bright_light,
        R.string.emotional_stress,
        R.string.fever_overheated,
        R.string.hormonal_fluctuation,
        R.string.sick,
        R.string.other
    )
    /**
     * muscle_stiffness and muscle_twitch correspond to the English texts "Muscle stiffness in" and
     * "Muscle twitch in", which end in "in".
     */
    public val DESCRIPTION: List<Int> = listOf(
        R.string.had_aura,
        R.string.loss_of_urine,
        R.string.changes_awareness,
        R.string.automatic_repeated_movement,
        R.string.loss_ability,
        R.string.muscle_stiffness,
        R.string.muscle_twitch,
        R.string.other
    )
    /**
     * English text rather than resource ids. stringSet localizes each entry: "Moderately" becomes
     * R.string.moderately and "Yes" becomes R.string.yes.
     */
    public val REDUCE_AFTER_EFFECTS: List<String> = listOf(
        "Yes",
        "Moderately",
        "No"
    )

    public val REDUCE_SEIZURE_INTESITY: List<String> = listOf(
        "Yes",
        "Moderately",
        "No"
    )

    /**
     * The entries equal YES1 and NO1 below and are keys of stringSet.
     */
    public val YES_NO: List<String> = listOf(
        "Yes",
        "No"
    )
    /**
     * R.string.other is also used in TYPES, TRIGGERS, DESCRIPTION and POST_EVENT_DESCRIPTION, so
     * one stringSet key, "Other", serves all of them.
     */
    public val VNS_USED_BY: List<Int> = listOf(
        R.string.patient,
        R.string.caregiver,
        R.string.family_member,
        R.string.other
    )

    public val POST_EVENT_DESCRIPTION: List<Int> = listOf(
        R.string.unable_communicate,
        R.string.sleepy,
        R.string.remember_event,
        R.string.muscle_weak,
        R.string.other
    )

    /**
     * Index 0 is not_selected, followed by normal, good and bad, which pair with NOT_SELECTED,
     * NORMAL, GOOD and BAD.
     */
    public val MOODS: List<Int> = listOf(
        R.string.not_selected,
        R.string.normal,
        R.string.good,
        R.string.bad
    )


    /**
     * Unlike the seven location names, R.string.not_specified has no English key in stringSet.
     */
    public val MUSCLE_LOCATION: List<Int> = listOf(
       R.string.not_specified,
        R.string.right_arm,
        R.string.right_leg,
        R.string.right_side,
        R.string.left_arm,
        R.string.left_leg,
        R.string.left_side,
        R.string.whole_body
    )

    /**
     * These lowercase texts are the stringSet keys for the locations. "Right Arm" would not match,
     * because the map compares case-sensitively.
     */
    const val RIGHT_ARM: String = "right arm"
    const val RIGHT_LEG: String = "right leg"
    const val RIGHT_SIDE: String = "right side"
    const val LEFT_ARM: String = "left arm"
    const val LEFT_LEG: String = "left leg"
    const val LEFT_SIDE: String = "left side"
    const val WHOLE_BODY: String = "whole body"
    const val NOT_SELECTED: String = "Not Selected"
    /**
     * Same text as the first entry of YES_NO and the stringSet key "Yes".
     */
    const val YES1: String = "Yes"

    const val NO1: String = "No"

    /**
     * This is a MutableList, not a List, so add or remove calls through it change the one shared
     * instance. The order is alphabetical up to the trailing "Other" entries.
     */
    val MEDICATIONS: MutableList<String> = mutableListOf(
        "Acetazolamide",
        "ACTH",
        "Afinitor",
        "Amantadine",
        "Aptiom",
        "Ativan",
        "Banzel",
        "Barbexaclone",
        "Briviact",
        "Carbamazepine",
        "Carbatrol",
        "Carisbamate",
        "CBD",
        "CBD/THC",
        "Celontin",
        "Cenobamate",
        "Clobazam",
        "Clonazepam",
        "Clorazepate",
        "Convulex",
        "Corticotropin",
        "Depakene",
        "Depakote",
        "Depakote ER",
        "Diacomit",
        "Diamox",
        "Diastat",
        "Diazepam",
        "Dilantin",
        "Divalproex Sodium",
        "Epanutin",
        "Epidiolex",
        "Epilim",
        "Eslicarbazepine",
        "Ethosuximide",
        "Everolimus",
        "Ezogabine",
        "Felbamate",
        "Felbatol",
        "Fenfluramine",
        "Fintepla",
        "Folic Acid",
        "Frisium",
        "Fycompa",
        "Gabapentin",
        "Gabitril",
        "Ganaxolone",
        "Inovelon",
        "Keppra",
        "Keppra XR",
        "Klonopin",
        "Lacosamide",
        "Lamictal",
        "Lamictal XR",
        "Lamotrigine",
        "Lamotrigine XR",
        "Levetiracetam",
        "Levetiracetam XR",
        "Lorazepam",
        "Luminal",
        "Lyrica",
        "Methsuximide",
        "Midazolam",
        "Mysoline",
        "NAYZILAM",
        "Neurontin",
        "Nitrazepam",
        "Onfi",
        "Oxcarbazepine",
        "Oxtellar XR",
        "Phenobarbitol",
        "Phenytek",
        "Phenytoin",
        "Potassium Bromide",
        "Potiga",
        "Prednisolone",
        "Pregabalin",
        "Prelone",
        "Primidone",
        "Qudexy™ XR",
        "Rapamycin",
        "Raptivosa",
        "Retigabine",
        "Risperdal",
        "Rivotril",
        "Rufinamide",
        "Sabril",
        "Stiripentol",
        "Sultiame",
        "Sympazan",
        "Tegretol",
        "THC",
        "THCA",
        "Tiagabine",
        "Topamax",
        "Topiramate",
        "Tranxene",
        "Trileptal",
        "Triple Bromide",
        "Trokendi XR",
        "Valium",
        "Valproate",
        "Valproic Acid",
        "Valtoko",
        "Verapamil",
        "Vigabatrin",
        "Vimpat",
        "Vitamin B6",
        "Vitamin D",
        "Vitamin E",
        "XCOPRI",
        "Zarontin",
        "Zebenix",
        "Zonegran",
        "Zonisamide",
        "Other",
        "Other-B",
        "Other-C",
        "Other-D",
        "Other-E"
    )


    // Maps stored English values to their localized string resource ids
    public val stringSet: HashMap<String, Int> = HashMap<String, Int>().apply {
        // A lookup of "" returns 0 instead of null, while any text absent from the map returns
        // null.
        this.put("", 0)
        // Every value after this entry is a distinct resource id, so searching the map by id finds
        // at most one English key.
        this.put("Changes in Medication (including late or missed)",R.string.changes_in_medication)
        this.put("Overtired or irregular sleep",R.string.overtired)
        this.put("Irregular Diet",R.string.irregular)
        this.put("Alcohol or drug use",R.string.alcohol_drug)
        this.put("Bright or flashing lights",R.string.bright_light)
        this.put("Emotional Stress",R.string.emotional_stress)
        this.put("Fever or overheated",R.string.fever_overheated)
        this.put("Hormonal fluctuations",R.string.hormonal_fluctuation)
        this.put("Sick",R.string.sick)
        this.put("Other",R.string.other)
        this.put("Had an aura",R.string.had_aura)
        this.put("Loss of urine or bowel control",R.string.loss_of_urine)
        this.put("Change in awareness",R.string.changes_awareness)
        this.put("Automatic repeated movements",R.string.automatic_repeated_movement)
        this.put("Loss of ability to communicate",R.string.loss_ability)
        // These keys end in "in" and are stored exactly that way, matching MUSCLE_STIFFNESS_IN and
        // MUSCLE_TWITCH_IN.
        this.put("Muscle stiffness in",R.string.muscle_stiffness)
        this.put("Muscle twitch in",R.string.muscle_twitch)
        this.put("Remembers event",R.string.remember_event)
        this.put("Unable to communicate",R.string.unable_communicate)
        this.put("Sleepy",R.string.sleepy)
        this.put("Muscle weakness",R.string.muscle_weak)
        // Location keys are lowercase, unlike most other keys here.
        this.put("right arm",R.string.right_arm)
        this.put("right leg",R.string.right_leg)
        this.put("right side",R.string.right_side)
        this.put("left arm",R.string.left_arm)
        this.put("left leg",R.string.left_leg)
        this.put("left side",R.string.left_side)
        this.put("whole body",R.string.whole_body)
        this.put("Not Selected",R.string.not_selected)
        this.put("Normal",R.string.normal)
        this.put("Good",R.string.good)
        this.put("Bad",R.string.bad)
        this.put("Absence",R.string.absence)
        this.put("Atonic",R.string.atonic)
        this.put("Atypical Absence",R.string.atypical_absence)
        this.put("Aura Only",R.string.aura_only)
        this.put("Clonic",R.string.clonic)
        this.put("Complex Partial",R.string.complex_partial)
        this.put("Dissociative (PNES)",R.string.dissociative)
        this.put("Gelastic",R.string.gelastic)
        this.put("Infantile Spasms (cluster)",R.string.infantile_spasms)
        this.put("Myoclonic",R.string.myoclonic)
        this.put("Myoclonic Cluster",R.string.myoclonic_cluster)
        this.put("Secondarily Generalized",R.string.secondary_generalized)
        this.put("Simple Partial",R.string.simple_partial)
        this.put("Tonic",R.string.tonic)
        this.put("Tonic Clonic",R.string.tonic_clonic)
        // "Unknown" has a key here and an id in TYPES, but no private name above.
        this.put("Unknown",R.string.unknown)
        this.put("Caregiver",R.string.caregiver)
        this.put("Family Member",R.string.family_member)
        this.put("Patient",R.string.patient)
        this.put("Moderately",R.string.moderately)
        this.put("Yes",R.string.yes)
        this.put("No",R.string.no)
    }

    /**
     * Each text matches a stringSet key character for character. If one is edited, the map key
     * must be edited too, or lookups return null.
     */
    const val ALCOHOL_OR_DRUG_USE: String = "Alcohol or drug use"
    const val BRIGHT_OR_FLASHING_LIGHT: String = "Bright or flashing lights"
    const val CHANGES_IN_MEDICATION: String = "Changes in Medication (including late or missed)"
    const val CHANGE_IN_AWARENESS: String = "Change in awareness"
    const val AUTOMATIC_REPEATED: String = "Automatic repeated movements"
    const val LOSS_OF_ABILITY: String = "Loss of ability to communicate"
    const val MUSCLE_STIFFNESS_IN: String = "Muscle stiffness in"
    const val MUSCLE_TWITCH_IN: String = "Muscle twitch in"
    const val EMOTIONAL_STRESS: String = "Emotional Stress"
    const val FEVER_OR_OVERHEATED: String = "Fever or overheated"
    const val HORMONAL_FLUCTUATIONS: String = "Hormonal fluctuations"
    const val IRREGULAR_DIET: String = "Irregular Diet"
    const val HAD_AN_AURA: String = "Had an aura"
    const val LOSS_OF_URINE: String = "Loss of urine or bowel control"
    const val MUSCLE_WEAKNESS: String = "Muscle weakness"
    const val OVERTIRED_OR_IRREGULAR: String = "Overtired or irregular sleep"
    const val REMEMBER_EVENT: String = "Remembers event"
    const val SLEEPY: String = "Sleepy"
    const val UNABLE_TO_COMMUNICATE: String = "Unable to communicate"
    /**
     * "Caregiver", "Patient" and "Family Member" pair with the ids in VNS_USED_BY.
     */
    const val CAREGIVER: String = "Caregiver"
    const val PATIENT: String = "Patient"
    const val UNKNOWN: String = "Unknown"
    const val FAMILY_MEMBER: String = "Family Member"
    const val MODERATELY: String = "Moderately"
}
