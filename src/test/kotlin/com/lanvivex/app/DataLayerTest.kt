/*
 * Exercises the local reading queue, offline queueing and the full sync against the rule's server,
 * with the database, API and repositories built by the same provider functions the app uses. setUp
 * logs the reader in before every test, so the token store already holds a token when a sync runs.
 * Each test either writes queue rows straight through the DAO or goes through the repositories,
 * then checks the rows, the customer table, the token store or the sync progress stream. The
 * database is closed after each test.
 */
package com.lanvivex.app

import com.lanvivex.app.data.local.NetworkMonitor
import com.lanvivex.app.data.local.TokenStore
import com.lanvivex.app.data.local.entity.CustomerEntity
import com.lanvivex.app.data.local.entity.PendingReadingEntity
import com.lanvivex.app.data.repository.AuthRepository
import com.lanvivex.app.data.repository.ReadingRepository
import com.lanvivex.app.data.repository.SyncProgress
import com.lanvivex.app.data.repository.SyncRepository
import com.lanvivex.app.di.DatabaseModule
import com.lanvivex.app.di.NetworkModule
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The real database, DAOs and repositories, wired as the app's modules wire them, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * As a JUnit rule it wraps every test, including setUp and tearDown, so the server is up
     * before login runs.
     */
    @get:Rule
    val stub = StubServerRule()

    private lateinit var tokenStore: TokenStore
    private lateinit var db: com.lanvivex.app.data.local.LanvivexDatabase
    private lateinit var readings: ReadingRepository
    private lateinit var sync: SyncRepository
    /**
     * A getter, so each use asks the current test's database for its DAO instead of keeping one
     * from an earlier test.
     */
    private val pending get() = db.pendingReadingDao()

    @Before
    fun setUp() {
        tokenStore = TokenStore(context())
        db = DatabaseModule.provideDatabase(context())
        // The OkHttp client is given the same token store that the login below writes to, and
        // every repository shares this one API.
        val api = NetworkModule.provideLanvivexApi(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(tokenStore)))
        val monitor = NetworkMonitor(context())
        readings = ReadingRepository(api, db.pendingReadingDao(), db.customerDao(), monitor)
        sync = SyncRepository(api, db.customerDao(), db.pendingReadingDao(), tokenStore, monitor, context())
        // getOrThrow makes a failed login fail setUp at once, rather than letting each test fail
        // later on missing data.
        runBlocking { AuthRepository(api, tokenStore).login(READER_EMAIL, READER_PASSWORD).getOrThrow() }
    }

    @After
    fun tearDown() = db.close()

    /**
     * toList collects the whole flow, so this returns only once the sync has completed or failed,
     * with every progress step in order.
     */
    private fun runSync(): List<SyncProgress> = runBlocking { sync.sync().toList() }

    /**
     * The customer name is derived from the id (K1, K2 and so on) and the source is always manual.
     */
    private fun entity(customerId: Long, value: Long, createdAt: Long, photoPath: String? = null) =
        PendingReadingEntity(customerId = customerId, customerName = "K$customerId", value = value, source = "manual", photoPath = photoPath, createdAt = createdAt)

    @Test
    fun queueKeepsCaptureOrderAndItsRules() = runBlocking {
        // Inserted out of time order: getAll returns them by createdAt, 600 (t=1000), 610
        // (t=2000), 1300 (t=3000), not in insertion order.
        pending.insert(entity(1, 1300, createdAt = 3_000))
        pending.insert(entity(2, 600, createdAt = 1_000, photoPath = "/photo.jpg"))
        pending.insert(entity(2, 610, createdAt = 2_000))
        assertEquals(listOf(600L, 610L, 1300L), pending.getAll().first().map { it.value })

        // only the reading without a photo goes
        pending.deletePendingForCustomer(2)
        // Customer 1's row is untouched by the delete for customer 2.
        assertEquals(listOf(600L, 1300L), pending.getAll().first().map { it.value })

        val uploading = pending.getAll().first().first { it.customerId == 1L }
        // After markUploading, getAllPending leaves customer 1 out, yet getPendingCount still
        // gives 2, so the count includes rows being uploaded.
        pending.markUploading(uploading.id)
        assertEquals(listOf(2L), pending.getAllPending().map { it.customerId })
        assertEquals(2, pending.getPendingCount().first())
    }

    @Test
    fun aNewOfflineReadingReplacesTheQueuedOne() = runBlocking {
        // The sync fills the customer table first, so the queueing below has a customer 2 row to
        // update.
        runSync()
        readings.queueOfflineReading(2, "Begic Lejla", 530, null)
        readings.queueOfflineReading(2, "Begic Lejla", 535, null)
        // Two offline readings for one customer leave a single row with the newer value 535, and
        // the customer's stored last reading follows it.
        assertEquals(listOf(535L), pending.getAll().first().map { it.value })
        assertEquals(535L, db.customerDao().getById(2)!!.lastReadingValue)
    }

    @Test
    fun failingQueuedDeleteStopsTheSync() = runBlocking {
        // The delete_today row (t=1000) is older than the reading (t=2000), so it is handled
        // first; its failure ends the sync and the reading stays pending.
        pending.insert(entity(99, 0, createdAt = 1_000).copy(operation = "delete_today"))
        pending.insert(entity(1, 1300, createdAt = 2_000))
        val progress = runSync()
        assertTrue(progress.last() is SyncProgress.Failed)
        val rows = pending.getAll().first()
        assertEquals("error", rows.first { it.customerId == 99L }.syncStatus)
        assertEquals("pending", rows.first { it.customerId == 1L }.syncStatus)
        // A failed sync stores no sync time.
        assertNull(tokenStore.lastSyncTimeFlow().first())
    }

    @Test
    fun syncUploadsReplacesCustomersAndStoresBilling() = runBlocking {
        // Customer 42 exists only locally; after the sync it is gone, so the download replaces the
        // table instead of merging into it.
        db.customerDao().insertAll(listOf(CustomerEntity(42, "Stari", "Kupac", "Nigdje 1", null, "aktivan", null, null)))
        pending.insert(entity(1, 1300, createdAt = 1_000))
        // The server refuses this value; the row stays with status error and the server's message,
        // while customer 1's accepted row is removed.
        pending.insert(entity(2, 100, createdAt = 2_000))

        // A refused reading is kept on its row without failing the run, so the sync still ends in
        // Complete.
        assertEquals(SyncProgress.Complete, runSync().last())

        val left = pending.getAll().first().single()
        assertEquals(2L, left.customerId)
        assertEquals("error", left.syncStatus)
        assertTrue(left.errorMessage!!.contains("manje od prethodnog"))
        assertEquals(listOf(2L, 1L, 3L), db.customerDao().getAllCustomers().first().map { it.id })
        assertEquals(1300L, db.customerDao().getById(1)!!.lastReadingValue)
        assertEquals("JKP Vodovod Testgrad", tokenStore.getBillingSettings()!!.vodovodName)
        // The stamp image is downloaded to a local file whose path the token store keeps, and that
        // file must not be empty.
        assertTrue(File(tokenStore.getStampLocalPath()!!).length() > 0)
        assertNotNull(tokenStore.lastSyncTimeFlow().first())
        // a collector may stop at the customers' count
        assertEquals(SyncProgress.DownloadingCustomers(3, 3), sync.sync().first { it is SyncProgress.DownloadingCustomers && it.total > 0 })
    }
}
