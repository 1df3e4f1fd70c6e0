package services

/** Dagger module of the system services (alarm manager, job scheduler, notification manager, package manager). */
class SystemServiceModule
