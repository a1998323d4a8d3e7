/*
 * Room database of training concept rows, built lazily as a single process-wide instance. On first
 * creation, an onCreate callback seeds two entries on an IO coroutine and then posts a created
 * flag. When the file already exists, getInstance posts the flag itself. Either way,
 * getDatabaseCreated observers end up seeing true.
 */
package com.melmeza.livewire.data

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.melmeza.livewire.R
import com.melmeza.livewire.data.trainingmode.models.TrainingConceptEntity
import com.melmeza.livewire.data.trainingmode.models.TrainingConceptEntityDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(entities = [TrainingConceptEntity::class], version = DATABASE_VERSION, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        private const val DATABASE_NAME = "livewire.db"

        /**
         * Volatile, so the unsynchronized first read in getInstance sees an instance published by
         * another thread.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Double-checked locking: the second read inside synchronized stops two threads that both
         * passed the first null check from building two databases.
         */
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE
                    ?: buildDatabase(context.applicationContext)
                        .also {
                            INSTANCE = it
                            // Room creates the file on first access, so on a fresh install the
                            // file is usually absent here; the creation callback sets the flag.
                            INSTANCE?.updateDatabaseCreated(context.applicationContext)
                        }
            }

        private fun buildDatabase(context: Context): AppDatabase {
            val builder = Room.databaseBuilder(context.applicationContext,
                AppDatabase::class.java, DATABASE_NAME)

            return builder
                .addCallback(object : Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        // Seeding is asynchronous, so early queries may see an empty table; the
                        // created flag is set once the seed rows are written.
                        GlobalScope.launch(Dispatchers.IO) {
                            // Here getInstance returns the cached INSTANCE, because it is assigned
                            // before anything can open the database and trigger this callback.
                            prepopulateData.forEach { entity ->
                                getInstance(context).trainingConceptEntityDao().updateTrainingConcept(entity)
                            }
                            getInstance(context).setDatabaseCreated()
                        }
                    }
                })
                .build()
        }

        /**
         * Seed rows written on first creation; the values follow TrainingConceptEntity's
         * constructor order, so reordering its parameters changes what they mean.
         */
        private val prepopulateData: List<TrainingConceptEntity> = listOf(
            TrainingConceptEntity(
                "Transmitter",
                0,
                8,
                R.drawable.training_concept_transmitter,
                true,
                "Learn about the different transmitter states and following the transmitter's location.",
                false,
                true
            ),

            TrainingConceptEntity(
                "Push To Talk",
                0,
                3,
                R.drawable.training_concept_ppt,
                true,
                "Push to Talk allows team members to talk to each other while observing the transmitter, without the transmitter hearing.",
                true,
                true
            )
        )
    }

    abstract fun trainingConceptEntityDao(): TrainingConceptEntityDao

    /**
     * Per-instance flag that holds no value until one is posted; only true is ever posted, so it
     * never returns to false.
     */
    private val isDatabaseCreated = MutableLiveData<Boolean>()

    fun getDatabaseCreated(): LiveData<Boolean> = isDatabaseCreated

    /**
     * Covers a file left by an earlier run: onCreate will not fire then, so no seeding happens and
     * the flag must be set here.
     */
    private fun updateDatabaseCreated(appContext: Context) {
        if (appContext.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated()
        }
    }

    private fun setDatabaseCreated() {
        // postValue rather than setValue, because this also runs on an IO thread from the seeding
        // coroutine; observers receive the value on the main thread.
        isDatabaseCreated.postValue(true)
    }
}
