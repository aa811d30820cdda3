/*
 * Supplies the Room database and its two DAOs to Hilt's application-wide component. The database
 * is built once per app process from the application context. Each DAO provider asks that shared
 * instance, so every DAO works on the same database file.
 */
package com.lanvivex.app.di

import android.content.Context
import androidx.room.Room
import com.lanvivex.app.data.local.LanvivexDatabase
import com.lanvivex.app.data.local.dao.CustomerDao
import com.lanvivex.app.data.local.dao.PendingReadingDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): LanvivexDatabase {
        // The two listed migrations are tried first. Any version change they don't cover drops and
        // recreates all tables, and every stored row is lost.
        return Room.databaseBuilder(
            context,
            LanvivexDatabase::class.java,
            "lanvivex.db"
        )
            .addMigrations(LanvivexDatabase.MIGRATION_1_2, LanvivexDatabase.MIGRATION_2_3)
            .fallbackToDestructiveMigration(true)
            .build()
    }

    @Provides
    fun provideCustomerDao(db: LanvivexDatabase): CustomerDao = db.customerDao()

    @Provides
    fun providePendingReadingDao(db: LanvivexDatabase): PendingReadingDao = db.pendingReadingDao()
}
