package app.format

import org.threeten.bp.format.DateTimeFormatter

/** Clock time as the app shows it (HH:mm), e.g. a vehicle's arrival more than an hour away. */
val homeDateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
