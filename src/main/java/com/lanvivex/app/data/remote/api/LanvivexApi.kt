/*
 * Declares the backend's HTTP endpoints for sign-in, customers, meter readings and OCR as a
 * Retrofit interface. Paths have no leading slash, so each one resolves against the base URL that
 * Retrofit is configured with. Every method suspends until the response arrives, then returns the
 * body decoded into the matching DTO type.
 */
package com.lanvivex.app.data.remote.api

import com.lanvivex.app.data.remote.dto.BulkReadingRequest
import com.lanvivex.app.data.remote.dto.BulkReadingResponse
import com.lanvivex.app.data.remote.dto.CustomerDetailDto
import com.lanvivex.app.data.remote.dto.CustomerDto
import com.lanvivex.app.data.remote.dto.DeleteTodayResponse
import com.lanvivex.app.data.remote.dto.LoginRequest
import com.lanvivex.app.data.remote.dto.LoginResponse
import com.lanvivex.app.data.remote.dto.OcrRequest
import com.lanvivex.app.data.remote.dto.OcrResponse
import com.lanvivex.app.data.remote.dto.SubmitReadingRequest
import com.lanvivex.app.data.remote.dto.SubmitReadingResponse
import com.lanvivex.app.data.remote.dto.UserDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit generates the implementation at runtime. A non-2xx status makes a suspend call throw
 * HttpException instead of returning a body.
 */
interface LanvivexApi {

    // Auth
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @GET("api/auth/user")
    suspend fun getUser(): UserDto

    /**
     * The Unit return type means any response body is discarded, and the call completes only on
     * success.
     */
    @POST("api/auth/logout")
    suspend fun logout()

    // Customers
    @GET("api/customers")
    suspend fun getCustomers(): List<CustomerDto>

    /**
     * The id fills the path template, so id 42 requests api/customers/42.
     */
    @GET("api/customers/{id}")
    suspend fun getCustomer(@Path("id") id: Long): CustomerDetailDto

    // Readings
    @POST("api/readings")
    suspend fun submitReading(@Body request: SubmitReadingRequest): SubmitReadingResponse

    /**
     * Sends many readings in one POST, not one submitReading call each.
     */
    @POST("api/readings/bulk")
    suspend fun submitBulkReadings(@Body request: BulkReadingRequest): BulkReadingResponse

    /**
     * The customer id goes into the path, so customer 7 becomes api/readings/today/7. Which
     * readings count as today is decided by the server.
     */
    @DELETE("api/readings/today/{customerId}")
    suspend fun deleteTodayReadings(@Path("customerId") customerId: Long): DeleteTodayResponse

    // OCR
    @POST("api/readings/ocr")
    suspend fun recognizeReading(@Body request: OcrRequest): OcrResponse
}
