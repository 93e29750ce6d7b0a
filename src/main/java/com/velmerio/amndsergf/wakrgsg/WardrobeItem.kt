package com.velmerio.amndsergf.wakrgsg

/**
 * A category of the grid (typeId -1 heads a group), a stored picture, or a stored group: the
 * category holding its pictures in wardrobes.
 */
class WardrobeItem(
    var id: Int,
    var name: String,
    var path: String,
    var typeId: Int,
    var subTypeId: Int
) {
    var wardrobes = arrayListOf<WardrobeItem>()

    // A category's number in its group is its subtype; typeId names the group head.
    constructor(id: Int, name: String, path: String, typeId: Int) : this(id, name, path, typeId, id)
}
