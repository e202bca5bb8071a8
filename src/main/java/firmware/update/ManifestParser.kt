/*
 * Reads an XML manifest from storage and turns its Application and Calibration entries into
 * Partition objects keyed by block ID. Each entry becomes a string map from child tag name to that
 * child's first attribute value, and its dotted part number is split into block ID, major and
 * minor version. buildPartitions then converts the maps, checks header size and file name, and
 * rejects a manifest with fewer than ten unique block IDs. Parse and file errors propagate to the
 * caller as the declared exceptions.
 */
package firmware.update

import android.util.Log
import com.galletor.reprime.fotasdk.InvalidManifestException
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.SAXException

class ManifestParser() {
    /**
     * Takes the first element named tag anywhere under element, in document order, and returns the
     * value of its first attribute; a tag with no attributes fails with a NullPointerException.
     */
    private fun getAttributeValue(tag: String, element: Element): String {
        return element.getElementsByTagName(tag).item(0).attributes.item(0).nodeValue
    }
    @Throws(InvalidManifestException::class)
    private fun buildPartitions(list: ArrayList<HashMap<String, String>>): HashMap<Int, Partition>{
        val partitions:HashMap<Int, Partition> = HashMap()
        for (its in list) {
            val temp = Partition()
            temp.fileName = its["FileName"].toString()
            // A missing HeaderFileSize fails on !!, a non-numeric one throws
            // NumberFormatException, and zero or negative values are rejected below.
            temp.headerSize = its["HeaderFileSize"]!!.toInt()
            if (temp.headerSize <= 0) {
                Log.d("TAG", "populateManifest:  before exception")
                throw InvalidManifestException("Invalid header size")
            }
            Log.d("TAG", "populateManifest:  after exception")
            if (temp.fileName.length == 0) {
                throw InvalidManifestException("Invalid binary file name")
            }
            var temp3 = its["blockID"]
            if (temp3 != null) {
                if (temp3[0].equals("0")) {
                    temp3 = temp3[1].toString()
                }
            }
            // toInt accepts leading zeros, so "07" becomes 7.
            temp.blockID = temp3!!.toInt()
            var temp4 = its["majorVer"]
            if (temp4 != null) {
                if (temp4[0].equals("0")) {
                    temp4 = temp4[1].toString()
                }
            }
            temp.majorVer = temp4!!.toInt()
            var temp5 = its["minorVer"]
            if (temp5 != null) {
                if (temp5[0].equals("0")) {
                    temp5 = temp5[1].toString()
                }
            }
            temp.minorVer = temp5!!.toInt()
            val sString = its["VisteonSWPartNumber"]
            // The first eight characters of the part number become bytes by character code, so
            // "12.34.56" yields '1','2','.','3','4','.','5','6'; BlockEncoder.needsUpdate reads
            // the digits at positions 3-4 and 6-7 of entries in this same layout. A shorter string
            // throws.
            val key = ByteArray(8)
            for (i in 0 until key.size) {
                key[i] = sString!![i].code.toByte()
            }
            temp.partNumberArray = key
            // An entry whose block ID is already present replaces the earlier one, so the map
            // holds only unique IDs.
            partitions[temp.blockID] = temp
        }
        // Counted after duplicates collapse, so ten entries sharing IDs can still fail.
        if (partitions.size < 10) {
            throw InvalidManifestException("Invalid Binary! Manifest contains only " + partitions.size + " unique partitions")
        }
        return partitions
    }
    /**
     * Parses the file at manifestPath + manifestName as a manifest file
     *
     * @return A HashMap containing Partition information, using block IDs as keys. There
     * will be no duplicate blockIDs
     */
    @Throws(InvalidManifestException::class, FileNotFoundException::class, IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parseManifest(manifestPath: String, manifestName: String): HashMap<Int, Partition> {

        val array = ArrayList<HashMap<String, String>>() //to return

        // read the xml file from storage
        val fis: InputStream = FileInputStream(manifestPath + manifestName)

        // convert the input stream to an xml DOM, so the data can be parsed
        val builderFactory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
        // Entity references stay as nodes instead of being replaced by their text.
        builderFactory.isExpandEntityReferences = false
        val docBuilder: DocumentBuilder = builderFactory.newDocumentBuilder()
        val doc: Document = docBuilder.parse(fis)
        doc.getElementsByTagName("Comment") as NodeList
        // get all data from "<Application> ... </Application>" tags
        val nl: NodeList = doc.getElementsByTagName("Application")
        val size = nl.length
        for (i in 0 until size) {
            val x: Node = nl.item(i)
            if (x.getNodeType() == Node.ELEMENT_NODE) {
                val map = HashMap<String, String>()
                val appElement: Element = x as Element
                var j = 0
                val length = appElement.getChildNodes().length
                while (j < length) {
                    // Only element children count, which skips the whitespace text nodes between
                    // tags.
                    if (appElement.getChildNodes().item(j).getNodeType() == Node.ELEMENT_NODE) {
                        val tag: String = appElement.getChildNodes().item(j).getNodeName()
                        val `val`: String = getAttributeValue(tag, appElement)
                        map.put(tag, `val`);
                    }
                    ++j
                }
                // Every entry must carry a part number with exactly three dot-separated fields; a
                // missing one fails on !!.
                val visteonPart: String = map.get("VisteonSWPartNumber")!!
                val majorMinorVer: List<String> = visteonPart.split(".")
                if (majorMinorVer.size != 3) {
                    throw InvalidManifestException("invalid VisteonSWPartNumber")
                }
                // For "12.34.56" these store blockID "12", majorVer "34" and minorVer "56".
                map.put("blockID", majorMinorVer[0])
                map.put("majorVer", majorMinorVer[1])
                map.put("minorVer", majorMinorVer[2])
                array.add(map)
            }
        }

        // get all data from "<Calibration> ... </Calibration>" tags
        val nl2: NodeList = doc.getElementsByTagName("Calibration")


        // Calibration entries are handled exactly like Application entries and appended after
        // them, so one with the same block ID overrides the Application entry in buildPartitions.
        val size2 = nl2.length
        var i = 0
        while (i < size2) {
            val x: Node = nl2.item(i)

            if (x.getNodeType() == Node.ELEMENT_NODE) {
                val map = HashMap<String, String>()
                val appElement: Element = x as Element
                var j = 0
                val length = appElement.getChildNodes().length
                while (j < length) {
                    if (appElement.getChildNodes().item(j).getNodeType() == Node.ELEMENT_NODE) {
                        val tag: String = appElement.getChildNodes().item(j).getNodeName()
                        val `val`: String = getAttributeValue(tag, appElement)
                        map.put(tag, `val`)
                    }
                    ++j
                }

                val visteonPart: String = map.get("VisteonSWPartNumber")!!
                val majorMinorVer: List<String> = visteonPart.split(".")
                if (majorMinorVer.size != 3) {
                    throw InvalidManifestException("invalid VisteonSWPartNumber")
                }
                map.put("blockID", majorMinorVer[0])
                map.put("majorVer", majorMinorVer[1])
                map.put("minorVer", majorMinorVer[2])
                array.add(map)
            }
            ++i
        }
        // All validation beyond the part-number format happens here, after the whole document has
        // been read.
        return buildPartitions(array)
    }
}
