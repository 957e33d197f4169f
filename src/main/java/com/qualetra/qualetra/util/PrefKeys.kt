package com.qualetra.qualetra.util

/**
 * Keys for storing data into preference.
 */
object PrefKeys {
    /**
     * Each value is the name stored in preferences, so changing a string loses access to data
     * already saved under the old name.
     */
    const val IS_RMS_ENABLE = "rescueMedsEnabled"
    const val PASSWORD = "ACCT_PASSWORD"
    const val USER_NAME = "ACCT_USERNAME"
    const val MEDICATIONS = "medication_list"
    const val MONTH_TO_SYNC = "pref_months_to_sync"
    const val YES = "Yes"
    const val NO = "No"
    const val OTHER = "Other"
    const val SINGLE_SELECTION = "SingleSelection"
    const val MINUTE = "minute";
     const  val SHOW_LOCATION_DIALOG = "show_location_dialog"

    // Whether the location request prompt is visible.
    const val IS_LOCATION_DIALOG_VISIBLE = "locationRequestPrompt"
    // The below members are used to store user's location logging preference.
    const val IS_LOCATION_ENABLE = "locationEnabled"

    const val APP_LAUNCH_COUNT = "app_launch_count"
    const val IS_DB_MIGRATION_NEEDED = "is_db_migration_needed"
    /**
     * This is a separate key from APP_LAUNCH_COUNT; the two keep independent values.
     */
    const val APP_OPENED_COUNT = "APP_OPENED_COUNT"

    // Preference for VNS
    const val IS_VNS_ENABLE = "vnsSwipesEnabled"
    /**
     * The trailing "1" is part of the stored name and must stay.
     */
    const val DEFAULT_VNS_MINUTE = "vns_timer_value1"
    const val DEFAULT_VNS_TONE = "vns_alert_tone"

    //Preference for autosync
    const val IS_AUTO_SYNC_ENABLE = "autoSyncEnabled"

    //Preferences for seizure muscle group extras
    const val MUSCLE_STIFF = "Muscle Stiffness in"
    const val MUSCLE_LOCATION = "Muscle Location"
    const val MUSCLE_TWITH = "Muscle Twitch in"
    const val SICK = "Sick"

    //Preference for verbose mode
    const val IS_VERBOSE_ENABLE = "is_verbose_enable"

    const val IS_RMS_VNS_SETTING_UPDATE = "is_rms_vns_setting_update"

    const val LOG_RMS = "log_rms"
    const val LOG_VNS = "log_vns"

    const val RMS_DEFAULT_MED = "rm_medication"
    const val RMS_DEFAULT_DOSE = "rm_dose"
    const val RMS_DEFAULT_UNIT = "rm_units"
    const val DEFAULT_RMS_MINUTE = "rm_timer_value1"
    const val DEFAULT_RMS_TONE = "rm_alert_tone"
}
