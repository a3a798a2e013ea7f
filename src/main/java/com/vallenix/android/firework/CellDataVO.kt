/*
 * PlanDataVO with its type argument fixed to CellData; adds no members.
 */
package com.vallenix.android.firework

class CellDataVO : PlanDataVO<CellData>()
