/*
 * Defines the concrete database over two tables, customers and pending_readings, and supplies the
 * schema hooks the Room base class calls while opening a connection. On a fresh file the open
 * delegate creates both tables and stamps the identity hash. On an existing file it checks each
 * table's columns against the expected layout, then starts the invalidation tracker so the DAOs'
 * Flow queries re-emit after writes. Each DAO is built once, on first request, and runs its
 * queries through this database.
 */
package com.lanvivex.app.`data`.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.lanvivex.app.`data`.local.dao.CustomerDao
import com.lanvivex.app.`data`.local.dao.CustomerDao_Impl
import com.lanvivex.app.`data`.local.dao.PendingReadingDao
import com.lanvivex.app.`data`.local.dao.PendingReadingDao_Impl

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class LanvivexDatabase_Impl : LanvivexDatabase() {
  /**
   * Built on the first customerDao() call and reused afterwards; the lazy wrapper keeps the DAO
   * from being created until something needs it.
   */
  private val _customerDao: Lazy<CustomerDao> = lazy {
    CustomerDao_Impl(this)
  }

  private val _pendingReadingDao: Lazy<PendingReadingDao> = lazy {
    PendingReadingDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 3. The first string is the identity hash, and createAllTables writes that
    // same value into room_master_table so a later open can tell whether the file matches this
    // schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "f5d7a3e372e3af21ae7d0c207cfc6aca", "fb340ed71f8b24712f60488ede72e807") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // id is a plain INTEGER primary key without AUTOINCREMENT, so the caller supplies customer
        // ids. A REPLACE insert with an existing id overwrites that row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `customers` (`id` INTEGER NOT NULL, `ime` TEXT NOT NULL, `prezime` TEXT NOT NULL, `adresa` TEXT NOT NULL, `telefon` TEXT, `status` TEXT NOT NULL, `lastReadingValue` INTEGER, `lastReadingDate` TEXT, `todayReadingValue` INTEGER, `todayReadingDate` TEXT, PRIMARY KEY(`id`))")
        // AUTOINCREMENT makes SQLite assign ids and never reuse the ids of deleted rows, so queue
        // entries keep unique ids across deletes.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_readings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerId` INTEGER NOT NULL, `customerName` TEXT NOT NULL, `value` INTEGER NOT NULL, `source` TEXT NOT NULL, `photoPath` TEXT, `createdAt` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `errorMessage` TEXT, `operation` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps room_master_table at a single fixed row, even when the tables
        // are recreated.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5d7a3e372e3af21ae7d0c207cfc6aca')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the two data tables are dropped. room_master_table stays, and its row is
        // overwritten the next time createAllTables runs.
        connection.execSQL("DROP TABLE IF EXISTS `customers`")
        connection.execSQL("DROP TABLE IF EXISTS `pending_readings`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Connects the invalidation tracker to this connection. Without it, the Flow queries in
        // the DAOs would not be told when customers or pending_readings change.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected layout of each table, reads the actual layout from the file with
      // read() and compares the two. Tables are checked in order, so a pending_readings mismatch
      // is only reported once customers matches. The returned message shows both layouts.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCustomers: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Column arguments are name, type, not-null flag, primary key position and default value.
        // For example, id is (INTEGER, not null, 1), meaning it is the first key column; telefon
        // further down is (TEXT, nullable, 0), meaning it is not part of the key.
        _columnsCustomers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("ime", TableInfo.Column("ime", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("prezime", TableInfo.Column("prezime", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("adresa", TableInfo.Column("adresa", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("telefon", TableInfo.Column("telefon", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("lastReadingValue", TableInfo.Column("lastReadingValue", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("lastReadingDate", TableInfo.Column("lastReadingDate", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("todayReadingValue", TableInfo.Column("todayReadingValue", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("todayReadingDate", TableInfo.Column("todayReadingDate", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, so a foreign key or index present in the file but not declared here
        // makes validation fail.
        val _foreignKeysCustomers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomers: TableInfo = TableInfo("customers", _columnsCustomers,
            _foreignKeysCustomers, _indicesCustomers)
        val _existingCustomers: TableInfo = read(connection, "customers")
        // Equality covers the table's columns, foreign keys and indices. A column whose
        // nullability or type differs from the CREATE statement above counts as a mismatch.
        if (!_infoCustomers.equals(_existingCustomers)) {
          return RoomOpenDelegate.ValidationResult(false,
              "customers(com.lanvivex.app.data.local.entity.CustomerEntity).\n Expected:\n${_infoCustomers}\n Found:\n${_existingCustomers}")
        }
        val _columnsPendingReadings: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPendingReadings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingReadings.put("customerId", TableInfo.Column("customerId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingReadings.put("customerName", TableInfo.Column("customerName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingReadings.put("value", TableInfo.Column("value", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingReadings.put("source", TableInfo.Column("source", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingReadings.put("photoPath", TableInfo.Column("photoPath", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingReadings.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingReadings.put("syncStatus", TableInfo.Column("syncStatus", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingReadings.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingReadings.put("operation", TableInfo.Column("operation", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingReadings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // As with customers, no foreign keys or indices are expected on the queue table.
        val _indicesPendingReadings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPendingReadings: TableInfo = TableInfo("pending_readings",
            _columnsPendingReadings, _foreignKeysPendingReadings, _indicesPendingReadings)
        val _existingPendingReadings: TableInfo = read(connection, "pending_readings")
        if (!_infoPendingReadings.equals(_existingPendingReadings)) {
          return RoomOpenDelegate.ValidationResult(false,
              "pending_readings(com.lanvivex.app.data.local.entity.PendingReadingEntity).\n Expected:\n${_infoPendingReadings}\n Found:\n${_existingPendingReadings}")
        }
        // Both tables match, so opening continues with no error message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No FTS shadow tables and no views exist, so both maps stay empty. The tracker watches just
    // the two named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "customers",
        "pending_readings")
  }

  public override fun clearAllTables() {
    // The false argument fits this schema having no foreign keys. Both tables are emptied, but
    // their structure remains.
    super.performClear(false, "customers", "pending_readings")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so the base class
   * can check them against the converters it is given.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CustomerDao::class, CustomerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PendingReadingDao::class, PendingReadingDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // The set is empty, so no auto-migration spec classes are requested.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // The list is empty, so this method contributes no automatic migrations for reaching version
    // 3.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each call returns the same lazily built instance, as does pendingReadingDao().
   */
  public override fun customerDao(): CustomerDao = _customerDao.value

  public override fun pendingReadingDao(): PendingReadingDao = _pendingReadingDao.value
}
