package com.yy.mobile.fansclub.bean

/**
 * A fans club medal, handed to SecondConfirmationDialog by its host.
 */
class FansClubMedalBean
