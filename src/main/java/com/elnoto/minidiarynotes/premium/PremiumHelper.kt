/*
 * Builds the premium feature lines shown to the user by reading six string resources through the
 * given context, so the text follows the app's current resource configuration. The list order is
 * the order of the variables, which read premium_point_1, 2, 8, 9, 3, then 4.
 */
package com.elnoto.minidiarynotes.premium

import android.content.Context
import com.elnoto.minidiarynotes.R

fun getPremiumPoints(context: Context): List<PremiumPoint> {
    val pro_feature_point1 = context.getString(R.string.premium_point_1)
    val pro_feature_point2 = context.getString(R.string.premium_point_2)
    val pro_feature_point3 = context.getString(R.string.premium_point_8)
    val pro_feature_point4 = context.getString(R.string.premium_point_9)
    val pro_feature_point5 = context.getString(R.string.premium_point_3)
    val pro_feature_point6 = context.getString(R.string.premium_point_4)

    return listOf(
        PremiumPoint(pro_feature_point1),
        PremiumPoint(pro_feature_point2),
        PremiumPoint(pro_feature_point3),
        PremiumPoint(pro_feature_point4),
        PremiumPoint(pro_feature_point5),
        PremiumPoint(pro_feature_point6)
    )
}
