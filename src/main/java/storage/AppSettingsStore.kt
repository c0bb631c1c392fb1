package storage

/**
 * First-run and worker state of the app. The readers under other names (first launch time,
 * install date, work cleared) read the same stored values.
 */
interface AppSettingsStore {
    fun isFirstRun(): Boolean

    fun setFirstRunTime(time: Long)

    fun getFirstRunTime(): Long

    fun isAllWorkersCanceled(): Boolean

    fun setAllWorkersCanceled()

    fun clearFirstRun()

    fun getFirstLaunchTime(): Long = getFirstRunTime()

    fun isWorkCleared(): Boolean = isAllWorkersCanceled()

    fun setWorkCleared() = setAllWorkersCanceled()

    /**
     * The time of the first run; 0 while none is stored.
     */
    var installDate: Long
        get() = getFirstRunTime()
        set(value) = setFirstRunTime(value)
}
