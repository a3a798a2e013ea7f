/*
 * Marker interface adding nothing to Collection; KudosList and KudosSet implement it.
 */
package com.cytavel.kudos.collections

interface KudosCollection<E> : Collection<E>
