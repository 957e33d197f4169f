/*
 * List of nullable RmsDbMigrationModelItem entries, so a JSON array parses as one object.
 */
package com.qualetra.qualetra.models

class RmsDbMigrationModel : ArrayList<RmsDbMigrationModelItem?>()
