/*
 * Reads and writes the customers table. Flow queries return lists and counts that re-emit whenever
 * the table changes, while suspend calls do one-off lookups and writes. Each customer keeps a last
 * reading and a today reading in separate value and date column pairs. Most updates target one row
 * by id, while replaceAll and clearAllTodayReadings touch every row.
 */
package com.lanvivex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.lanvivex.app.data.local.entity.CustomerEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerDao {

    @Query("SELECT * FROM customers ORDER BY prezime ASC, ime ASC")
    fun getAllCustomers(): Flow<List<CustomerEntity>>

    /**
     * Substring match across four columns, where % and _ typed in the query act as wildcards. A
     * null telefon never matches, but an empty query still returns every row because ime is NOT
     * NULL.
     */
    @Query("""
        SELECT * FROM customers 
        WHERE ime   LIKE '%' || :query || '%'
           OR prezime LIKE '%' || :query || '%'
           OR adresa  LIKE '%' || :query || '%'
           OR telefon LIKE '%' || :query || '%'
        ORDER BY prezime ASC, ime ASC
    """)
    fun searchCustomers(query: String): Flow<List<CustomerEntity>>

    @Query("SELECT * FROM customers WHERE id = :id")
    suspend fun getById(id: Long): CustomerEntity?

    @Query("SELECT * FROM customers ORDER BY todayReadingDate DESC LIMIT :limit")
    fun getRecentlyRead(limit: Int): Flow<List<CustomerEntity>>

    /**
     * The comparison is exact, so only rows whose status is exactly 'active' are counted.
     */
    @Query("SELECT COUNT(*) FROM customers WHERE status = 'active'")
    fun getTotalActiveCount(): Flow<Int>

    /**
     * Counts every row with any todayReadingDate, whatever date it holds, until
     * clearAllTodayReadings resets the column.
     */
    @Query("SELECT COUNT(*) FROM customers WHERE todayReadingDate IS NOT NULL")
    fun getReadTodayCount(): Flow<Int>

    /**
     * A customer whose id already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(customers: List<CustomerEntity>)

    // Full replace — delete all then insert
    @Transaction
    suspend fun replaceAll(customers: List<CustomerEntity>) {
        // The transaction commits the delete and the insert together, so observers never see an
        // empty table in between. An empty list leaves the table empty.
        deleteAll()
        insertAll(customers)
    }

    @Query("DELETE FROM customers")
    suspend fun deleteAll()

    @Query("UPDATE customers SET todayReadingValue = :value, todayReadingDate = :dateIso WHERE id = :id")
    suspend fun updateTodayReading(id: Long, value: Long, dateIso: String)

    // Nullable variant: null values clear the last reading
    @Query("UPDATE customers SET lastReadingValue = :value, lastReadingDate = :dateIso WHERE id = :id")
    suspend fun updateLastReadingNullable(id: Long, value: Long?, dateIso: String?)

    /**
     * Non-null counterpart of updateLastReadingNullable that runs the same update.
     */
    @Query("UPDATE customers SET lastReadingValue = :value, lastReadingDate = :dateIso WHERE id = :id")
    suspend fun updateLastReading(id: Long, value: Long, dateIso: String)

    // Clear all today readings
    @Query("UPDATE customers SET todayReadingValue = NULL, todayReadingDate = NULL")
    suspend fun clearAllTodayReadings()

    @Query("SELECT COUNT(*) FROM customers")
    suspend fun getCount(): Int
}
