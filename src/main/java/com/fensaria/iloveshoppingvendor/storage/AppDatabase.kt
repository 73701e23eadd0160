/*
 * Declares the app's Room database with the InfoProductUpdate table and its DAO, and hands out one
 * shared instance per process through getDatabase. The instance is built from the application
 * context, so a passed Activity is not kept, and queries may run on the main thread.
 */
package com.fensaria.iloveshoppingvendor.storage

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.fensaria.iloveshoppingvendor.model.entity.InfoProductUpdate
import com.fensaria.iloveshoppingvendor.model.entity.InfoProductUpdateEntityDao

@Database(
    entities = [InfoProductUpdate::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase: RoomDatabase() {
    abstract fun productUpdateEntityDao(): InfoProductUpdateEntityDao

    companion object{
        @Volatile private var INSTANCE:AppDatabase? = null
        fun getDatabase(context: Context):AppDatabase{
            // Builds under the companion lock only when nothing is cached, checked again inside it;
            // later calls return the stored database.
            return  INSTANCE?: synchronized(this){
                val instance = INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                    AppDatabase::class.java,"iloveshoppingvendor")
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = instance

                instance
            }
        }
    }
}
