/*
 * Plain holder for an entry's type, image URL, title and content.
 */
package com.dalvivo.gmsdict.bean

class InformationStreamBean {

    var type: Int = 0
    lateinit var imageUrl: String
    lateinit var title: String
    lateinit var content: String

}
