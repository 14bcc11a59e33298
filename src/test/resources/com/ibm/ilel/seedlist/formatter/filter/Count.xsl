<?xml version="1.0" encoding="UTF-8"?>
<!-- A stylesheet for FormattingTest: the label parameter, the number of entries, the direction,
     the generator's xml:lang. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:atom="http://www.w3.org/2005/Atom">
  <xsl:output method="text"/>
  <xsl:param name="label" select="'none'"/>
  <xsl:param name="direction" select="'none'"/>
  <xsl:template match="/">
    <xsl:value-of select="concat($label, ' ', count(atom:feed/atom:entry), ' ', $direction, ' ',
        atom:feed/atom:generator/@xml:lang)"/>
  </xsl:template>
</xsl:stylesheet>
