/*
 * A marker interface, whose implementation takes a ContentDao and declares no members.
 */
package com.welsavel.softbox.personalization

import com.welsavel.softbox.data.db.ContentDao

interface PersonalizationManager

class PersonalizationManagerImpl(contentDao: ContentDao) : PersonalizationManager
