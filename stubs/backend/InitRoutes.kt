/*
 * Stand-in for the app's backend (a server that can't be had here): the routes of the start-up
 * work (InitService): the specialty/disease dictionary and the regions.
 */
package backend

fun Router.initRoutes(data: Data) {
    get("/dictionary/specialties") { data.table("specialties") }
    get("/dictionary/regions") { data.table("regions") }
}
