package com.yy.mobile.fansclub.common

/**
 * What SecondConfirmationDialog asks the user to confirm.
 */
enum class SecondConfirmationType {
    isJoinFansClub,
    notEnoughBlance,
    renewal
}
