package com.lanvivex.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.lanvivex.app.data.local.entity.CustomerEntity

import javax.`annotation`.processing.Generated

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CustomerDao_Impl(
  __db: RoomDatabase,
) : CustomerDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCustomerEntity: EntityInsertAdapter<CustomerEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCustomerEntity = object : EntityInsertAdapter<CustomerEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `customers` (`id`,`ime`,`prezime`,`adresa`,`telefon`,`status`,`lastReadingValue`,`lastReadingDate`,`todayReadingValue`,`todayReadingDate`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomerEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.ime)
        statement.bindText(3, entity.prezime)
        statement.bindText(4, entity.adresa)
        val _tmpTelefon: String? = entity.telefon
        if (_tmpTelefon == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTelefon)
        }
        statement.bindText(6, entity.status)
        val _tmpLastReadingValue: Long? = entity.lastReadingValue
        if (_tmpLastReadingValue == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpLastReadingValue)
        }
        val _tmpLastReadingDate: String? = entity.lastReadingDate
        if (_tmpLastReadingDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLastReadingDate)
        }
        val _tmpTodayReadingValue: Long? = entity.todayReadingValue
        if (_tmpTodayReadingValue == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpTodayReadingValue)
        }
        val _tmpTodayReadingDate: String? = entity.todayReadingDate
        if (_tmpTodayReadingDate == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpTodayReadingDate)
        }
      }
    }
  }

  public override suspend fun insertAll(customers: List<CustomerEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCustomerEntity.insert(_connection, customers)
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun replaceAll(customers: List<CustomerEntity>): Unit = performInTransactionSuspending(__db) {
    super@CustomerDao_Impl.replaceAll(customers)
  }

  public override fun getAllCustomers(): Flow<List<CustomerEntity>> {
    val _sql: String = "SELECT * FROM customers WHERE status = 'aktivan' ORDER BY prezime, ime"
    return createFlow(__db, false, arrayOf("customers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIme: Int = getColumnIndexOrThrow(_stmt, "ime")
        val _columnIndexOfPrezime: Int = getColumnIndexOrThrow(_stmt, "prezime")
        val _columnIndexOfAdresa: Int = getColumnIndexOrThrow(_stmt, "adresa")
        val _columnIndexOfTelefon: Int = getColumnIndexOrThrow(_stmt, "telefon")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfLastReadingValue: Int = getColumnIndexOrThrow(_stmt, "lastReadingValue")
        val _columnIndexOfLastReadingDate: Int = getColumnIndexOrThrow(_stmt, "lastReadingDate")
        val _columnIndexOfTodayReadingValue: Int = getColumnIndexOrThrow(_stmt, "todayReadingValue")
        val _columnIndexOfTodayReadingDate: Int = getColumnIndexOrThrow(_stmt, "todayReadingDate")
        val _result: MutableList<CustomerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomerEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpIme: String
          _tmpIme = _stmt.getText(_columnIndexOfIme)
          val _tmpPrezime: String
          _tmpPrezime = _stmt.getText(_columnIndexOfPrezime)
          val _tmpAdresa: String
          _tmpAdresa = _stmt.getText(_columnIndexOfAdresa)
          val _tmpTelefon: String?
          if (_stmt.isNull(_columnIndexOfTelefon)) {
            _tmpTelefon = null
          } else {
            _tmpTelefon = _stmt.getText(_columnIndexOfTelefon)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpLastReadingValue: Long?
          if (_stmt.isNull(_columnIndexOfLastReadingValue)) {
            _tmpLastReadingValue = null
          } else {
            _tmpLastReadingValue = _stmt.getLong(_columnIndexOfLastReadingValue)
          }
          val _tmpLastReadingDate: String?
          if (_stmt.isNull(_columnIndexOfLastReadingDate)) {
            _tmpLastReadingDate = null
          } else {
            _tmpLastReadingDate = _stmt.getText(_columnIndexOfLastReadingDate)
          }
          val _tmpTodayReadingValue: Long?
          if (_stmt.isNull(_columnIndexOfTodayReadingValue)) {
            _tmpTodayReadingValue = null
          } else {
            _tmpTodayReadingValue = _stmt.getLong(_columnIndexOfTodayReadingValue)
          }
          val _tmpTodayReadingDate: String?
          if (_stmt.isNull(_columnIndexOfTodayReadingDate)) {
            _tmpTodayReadingDate = null
          } else {
            _tmpTodayReadingDate = _stmt.getText(_columnIndexOfTodayReadingDate)
          }
          _item = CustomerEntity(_tmpId,_tmpIme,_tmpPrezime,_tmpAdresa,_tmpTelefon,_tmpStatus,_tmpLastReadingValue,_tmpLastReadingDate,_tmpTodayReadingValue,_tmpTodayReadingDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: Long): CustomerEntity? {
    val _sql: String = "SELECT * FROM customers WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIme: Int = getColumnIndexOrThrow(_stmt, "ime")
        val _columnIndexOfPrezime: Int = getColumnIndexOrThrow(_stmt, "prezime")
        val _columnIndexOfAdresa: Int = getColumnIndexOrThrow(_stmt, "adresa")
        val _columnIndexOfTelefon: Int = getColumnIndexOrThrow(_stmt, "telefon")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfLastReadingValue: Int = getColumnIndexOrThrow(_stmt, "lastReadingValue")
        val _columnIndexOfLastReadingDate: Int = getColumnIndexOrThrow(_stmt, "lastReadingDate")
        val _columnIndexOfTodayReadingValue: Int = getColumnIndexOrThrow(_stmt, "todayReadingValue")
        val _columnIndexOfTodayReadingDate: Int = getColumnIndexOrThrow(_stmt, "todayReadingDate")
        val _result: CustomerEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpIme: String
          _tmpIme = _stmt.getText(_columnIndexOfIme)
          val _tmpPrezime: String
          _tmpPrezime = _stmt.getText(_columnIndexOfPrezime)
          val _tmpAdresa: String
          _tmpAdresa = _stmt.getText(_columnIndexOfAdresa)
          val _tmpTelefon: String?
          if (_stmt.isNull(_columnIndexOfTelefon)) {
            _tmpTelefon = null
          } else {
            _tmpTelefon = _stmt.getText(_columnIndexOfTelefon)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpLastReadingValue: Long?
          if (_stmt.isNull(_columnIndexOfLastReadingValue)) {
            _tmpLastReadingValue = null
          } else {
            _tmpLastReadingValue = _stmt.getLong(_columnIndexOfLastReadingValue)
          }
          val _tmpLastReadingDate: String?
          if (_stmt.isNull(_columnIndexOfLastReadingDate)) {
            _tmpLastReadingDate = null
          } else {
            _tmpLastReadingDate = _stmt.getText(_columnIndexOfLastReadingDate)
          }
          val _tmpTodayReadingValue: Long?
          if (_stmt.isNull(_columnIndexOfTodayReadingValue)) {
            _tmpTodayReadingValue = null
          } else {
            _tmpTodayReadingValue = _stmt.getLong(_columnIndexOfTodayReadingValue)
          }
          val _tmpTodayReadingDate: String?
          if (_stmt.isNull(_columnIndexOfTodayReadingDate)) {
            _tmpTodayReadingDate = null
          } else {
            _tmpTodayReadingDate = _stmt.getText(_columnIndexOfTodayReadingDate)
          }
          _result = CustomerEntity(_tmpId,_tmpIme,_tmpPrezime,_tmpAdresa,_tmpTelefon,_tmpStatus,_tmpLastReadingValue,_tmpLastReadingDate,_tmpTodayReadingValue,_tmpTodayReadingDate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchCustomers(query: String): Flow<List<CustomerEntity>> {
    val _sql: String =
        "\n        SELECT * FROM customers\n        WHERE status = 'aktivan'\n        AND (ime LIKE '%' || ? || '%'\n             OR prezime LIKE '%' || ? || '%'\n             OR adresa LIKE '%' || ? || '%')\n        ORDER BY prezime, ime\n    "
    return createFlow(__db, false, arrayOf("customers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIme: Int = getColumnIndexOrThrow(_stmt, "ime")
        val _columnIndexOfPrezime: Int = getColumnIndexOrThrow(_stmt, "prezime")
        val _columnIndexOfAdresa: Int = getColumnIndexOrThrow(_stmt, "adresa")
        val _columnIndexOfTelefon: Int = getColumnIndexOrThrow(_stmt, "telefon")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfLastReadingValue: Int = getColumnIndexOrThrow(_stmt, "lastReadingValue")
        val _columnIndexOfLastReadingDate: Int = getColumnIndexOrThrow(_stmt, "lastReadingDate")
        val _columnIndexOfTodayReadingValue: Int = getColumnIndexOrThrow(_stmt, "todayReadingValue")
        val _columnIndexOfTodayReadingDate: Int = getColumnIndexOrThrow(_stmt, "todayReadingDate")
        val _result: MutableList<CustomerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomerEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpIme: String
          _tmpIme = _stmt.getText(_columnIndexOfIme)
          val _tmpPrezime: String
          _tmpPrezime = _stmt.getText(_columnIndexOfPrezime)
          val _tmpAdresa: String
          _tmpAdresa = _stmt.getText(_columnIndexOfAdresa)
          val _tmpTelefon: String?
          if (_stmt.isNull(_columnIndexOfTelefon)) {
            _tmpTelefon = null
          } else {
            _tmpTelefon = _stmt.getText(_columnIndexOfTelefon)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpLastReadingValue: Long?
          if (_stmt.isNull(_columnIndexOfLastReadingValue)) {
            _tmpLastReadingValue = null
          } else {
            _tmpLastReadingValue = _stmt.getLong(_columnIndexOfLastReadingValue)
          }
          val _tmpLastReadingDate: String?
          if (_stmt.isNull(_columnIndexOfLastReadingDate)) {
            _tmpLastReadingDate = null
          } else {
            _tmpLastReadingDate = _stmt.getText(_columnIndexOfLastReadingDate)
          }
          val _tmpTodayReadingValue: Long?
          if (_stmt.isNull(_columnIndexOfTodayReadingValue)) {
            _tmpTodayReadingValue = null
          } else {
            _tmpTodayReadingValue = _stmt.getLong(_columnIndexOfTodayReadingValue)
          }
          val _tmpTodayReadingDate: String?
          if (_stmt.isNull(_columnIndexOfTodayReadingDate)) {
            _tmpTodayReadingDate = null
          } else {
            _tmpTodayReadingDate = _stmt.getText(_columnIndexOfTodayReadingDate)
          }
          _item = CustomerEntity(_tmpId,_tmpIme,_tmpPrezime,_tmpAdresa,_tmpTelefon,_tmpStatus,_tmpLastReadingValue,_tmpLastReadingDate,_tmpTodayReadingValue,_tmpTodayReadingDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM customers"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getReadTodayCount(): Flow<Int> {
    val _sql: String =
        "SELECT COUNT(*) FROM customers WHERE status = 'aktivan' AND todayReadingValue IS NOT NULL"
    return createFlow(__db, false, arrayOf("customers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTotalActiveCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM customers WHERE status = 'aktivan'"
    return createFlow(__db, false, arrayOf("customers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getRecentlyRead(limit: Int): Flow<List<CustomerEntity>> {
    val _sql: String =
        "\n        SELECT * FROM customers\n        WHERE status = 'aktivan' AND todayReadingValue IS NOT NULL\n        ORDER BY todayReadingDate DESC\n        LIMIT ?\n    "
    return createFlow(__db, false, arrayOf("customers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIme: Int = getColumnIndexOrThrow(_stmt, "ime")
        val _columnIndexOfPrezime: Int = getColumnIndexOrThrow(_stmt, "prezime")
        val _columnIndexOfAdresa: Int = getColumnIndexOrThrow(_stmt, "adresa")
        val _columnIndexOfTelefon: Int = getColumnIndexOrThrow(_stmt, "telefon")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfLastReadingValue: Int = getColumnIndexOrThrow(_stmt, "lastReadingValue")
        val _columnIndexOfLastReadingDate: Int = getColumnIndexOrThrow(_stmt, "lastReadingDate")
        val _columnIndexOfTodayReadingValue: Int = getColumnIndexOrThrow(_stmt, "todayReadingValue")
        val _columnIndexOfTodayReadingDate: Int = getColumnIndexOrThrow(_stmt, "todayReadingDate")
        val _result: MutableList<CustomerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomerEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpIme: String
          _tmpIme = _stmt.getText(_columnIndexOfIme)
          val _tmpPrezime: String
          _tmpPrezime = _stmt.getText(_columnIndexOfPrezime)
          val _tmpAdresa: String
          _tmpAdresa = _stmt.getText(_columnIndexOfAdresa)
          val _tmpTelefon: String?
          if (_stmt.isNull(_columnIndexOfTelefon)) {
            _tmpTelefon = null
          } else {
            _tmpTelefon = _stmt.getText(_columnIndexOfTelefon)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpLastReadingValue: Long?
          if (_stmt.isNull(_columnIndexOfLastReadingValue)) {
            _tmpLastReadingValue = null
          } else {
            _tmpLastReadingValue = _stmt.getLong(_columnIndexOfLastReadingValue)
          }
          val _tmpLastReadingDate: String?
          if (_stmt.isNull(_columnIndexOfLastReadingDate)) {
            _tmpLastReadingDate = null
          } else {
            _tmpLastReadingDate = _stmt.getText(_columnIndexOfLastReadingDate)
          }
          val _tmpTodayReadingValue: Long?
          if (_stmt.isNull(_columnIndexOfTodayReadingValue)) {
            _tmpTodayReadingValue = null
          } else {
            _tmpTodayReadingValue = _stmt.getLong(_columnIndexOfTodayReadingValue)
          }
          val _tmpTodayReadingDate: String?
          if (_stmt.isNull(_columnIndexOfTodayReadingDate)) {
            _tmpTodayReadingDate = null
          } else {
            _tmpTodayReadingDate = _stmt.getText(_columnIndexOfTodayReadingDate)
          }
          _item = CustomerEntity(_tmpId,_tmpIme,_tmpPrezime,_tmpAdresa,_tmpTelefon,_tmpStatus,_tmpLastReadingValue,_tmpLastReadingDate,_tmpTodayReadingValue,_tmpTodayReadingDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM customers"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateLastReading(
    id: Long,
    value: Long,
    dateIso: String,
  ) {
    val _sql: String = "UPDATE customers SET lastReadingValue = ?, lastReadingDate = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, value)
        _argIndex = 2
        _stmt.bindText(_argIndex, dateIso)
        _argIndex = 3
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateLastReadingNullable(
    id: Long,
    value: Long?,
    dateIso: String?,
  ) {
    val _sql: String = "UPDATE customers SET lastReadingValue = ?, lastReadingDate = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (value == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, value)
        }
        _argIndex = 2
        if (dateIso == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, dateIso)
        }
        _argIndex = 3
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateTodayReading(
    id: Long,
    value: Long,
    dateIso: String,
  ) {
    val _sql: String = "UPDATE customers SET todayReadingValue = ?, todayReadingDate = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, value)
        _argIndex = 2
        _stmt.bindText(_argIndex, dateIso)
        _argIndex = 3
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAllTodayReadings() {
    val _sql: String = "UPDATE customers SET todayReadingValue = NULL, todayReadingDate = NULL"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
