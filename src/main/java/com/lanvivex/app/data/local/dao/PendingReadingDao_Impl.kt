package com.lanvivex.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.lanvivex.app.data.local.entity.PendingReadingEntity

import javax.`annotation`.processing.Generated

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PendingReadingDao_Impl(
  __db: RoomDatabase,
) : PendingReadingDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPendingReadingEntity: EntityInsertAdapter<PendingReadingEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPendingReadingEntity = object : EntityInsertAdapter<PendingReadingEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `pending_readings` (`id`,`customerId`,`customerName`,`value`,`source`,`photoPath`,`createdAt`,`syncStatus`,`errorMessage`,`operation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PendingReadingEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.customerId)
        statement.bindText(3, entity.customerName)
        statement.bindLong(4, entity.value)
        statement.bindText(5, entity.source)
        val _tmpPhotoPath: String? = entity.photoPath
        if (_tmpPhotoPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPhotoPath)
        }
        statement.bindLong(7, entity.createdAt)
        statement.bindText(8, entity.syncStatus)
        val _tmpErrorMessage: String? = entity.errorMessage
        if (_tmpErrorMessage == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpErrorMessage)
        }
        statement.bindText(10, entity.operation)
      }
    }
  }

  public override suspend fun insert(reading: PendingReadingEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPendingReadingEntity.insert(_connection, reading)
  }

  public override fun getAll(): Flow<List<PendingReadingEntity>> {
    val _sql: String = "SELECT * FROM pending_readings ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("pending_readings")) { _connection ->
      __readAll(_connection.prepare(_sql))
    }
  }

  public override fun getPendingCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM pending_readings"
    return createFlow(__db, false, arrayOf("pending_readings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long) {
    __write("DELETE FROM pending_readings WHERE id = ?") { _stmt -> _stmt.bindLong(1, id) }
  }

  public override suspend fun markUploading(id: Long) {
    __write("UPDATE pending_readings SET syncStatus = 'uploading' WHERE id = ?") { _stmt ->
      _stmt.bindLong(1, id)
    }
  }

  public override suspend fun markFailed(id: Long, error: String?) {
    __write("UPDATE pending_readings SET syncStatus = 'error', errorMessage = ? WHERE id = ?") { _stmt ->
      if (error == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindText(1, error)
      }
      _stmt.bindLong(2, id)
    }
  }

  public override suspend fun getAllPending(): List<PendingReadingEntity> {
    val _sql: String = "SELECT * FROM pending_readings WHERE syncStatus != 'uploading'"
    return performSuspending(__db, true, false) { _connection ->
      __readAll(_connection.prepare(_sql))
    }
  }

  public override suspend fun deletePendingForCustomer(customerId: Long) {
    __write("DELETE FROM pending_readings WHERE customerId = ? AND photoPath IS NULL") { _stmt ->
      _stmt.bindLong(1, customerId)
    }
  }

  public override fun getPendingCustomerIds(): Flow<List<Long>> {
    val _sql: String = "SELECT DISTINCT customerId FROM pending_readings"
    return createFlow(__db, false, arrayOf("pending_readings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getLong(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private suspend fun __write(_sql: String, bind: (SQLiteStatement) -> Unit) {
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bind(_stmt)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads every row of a prepared SELECT * and closes the statement.
  private fun __readAll(_stmt: SQLiteStatement): List<PendingReadingEntity> {
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
      val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
      val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
      val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
      val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photoPath")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "syncStatus")
      val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
      val _columnIndexOfOperation: Int = getColumnIndexOrThrow(_stmt, "operation")
      val _result: MutableList<PendingReadingEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(
          PendingReadingEntity(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getLong(_columnIndexOfCustomerId),
            _stmt.getText(_columnIndexOfCustomerName),
            _stmt.getLong(_columnIndexOfValue),
            _stmt.getText(_columnIndexOfSource),
            if (_stmt.isNull(_columnIndexOfPhotoPath)) null else _stmt.getText(_columnIndexOfPhotoPath),
            _stmt.getLong(_columnIndexOfCreatedAt),
            _stmt.getText(_columnIndexOfSyncStatus),
            if (_stmt.isNull(_columnIndexOfErrorMessage)) null else _stmt.getText(_columnIndexOfErrorMessage),
            _stmt.getText(_columnIndexOfOperation),
          )
        )
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
