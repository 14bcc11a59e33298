<?xml version="1.0" encoding="UTF-8"?>
<!--
  Turns the feed that EntrySetHtmlFilter writes (dates already localized) into one HTML page: the
  feed's title, else its generator text, as the page title and heading, the previous and next
  links, and a list with one item per entry. The labels are parameters, read from the bundle
  com.ibm.ilel.seedlist.formatter.html.xslt.resources.HtmlFormatParams; direction is ltr or rtl
  for the request's locale.
-->
<xsl:stylesheet version="1.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:atom="http://www.w3.org/2005/Atom"
    exclude-result-prefixes="atom">

  <xsl:output method="html" indent="yes" doctype-system="about:legacy-compat"/>

  <xsl:param name="direction" select="'ltr'"/>
  <xsl:param name="labelPrevious" select="'Previous page'"/>
  <xsl:param name="labelNext" select="'Next page'"/>
  <xsl:param name="labelUpdated" select="'Updated:'"/>
  <xsl:param name="labelChildren" select="'Children'"/>
  <xsl:param name="labelDocuments" select="'Documents'"/>

  <xsl:template match="/atom:feed">
    <xsl:variable name="title">
      <xsl:choose>
        <xsl:when test="atom:title"><xsl:value-of select="atom:title"/></xsl:when>
        <xsl:otherwise><xsl:value-of select="atom:generator"/></xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <html dir="{$direction}">
      <head>
        <title><xsl:value-of select="$title"/></title>
      </head>
      <body>
        <h1><xsl:value-of select="$title"/></h1>
        <p>
          <xsl:for-each select="atom:link[@rel='previous']">
            <a href="{@href}" rel="prev"><xsl:value-of select="$labelPrevious"/></a>
          </xsl:for-each>
          <xsl:text> </xsl:text>
          <xsl:for-each select="atom:link[@rel='next']">
            <a href="{@href}" rel="next"><xsl:value-of select="$labelNext"/></a>
          </xsl:for-each>
        </p>
        <ul>
          <xsl:apply-templates select="atom:entry"/>
        </ul>
      </body>
    </html>
  </xsl:template>

  <!-- A document links to its content, else to its display (via) link; a seedlist, which has a
       children (alternate) link, also links to its children and documents. -->
  <xsl:template match="atom:entry">
    <xsl:variable name="href">
      <xsl:choose>
        <xsl:when test="atom:content/@src"><xsl:value-of select="atom:content/@src"/></xsl:when>
        <xsl:otherwise><xsl:value-of select="atom:link[@rel='via']/@href"/></xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <li>
      <a href="{$href}">
        <xsl:choose>
          <xsl:when test="atom:title"><xsl:value-of select="atom:title"/></xsl:when>
          <xsl:otherwise><xsl:value-of select="atom:id"/></xsl:otherwise>
        </xsl:choose>
      </a>
      <xsl:for-each select="atom:updated">
        <xsl:text> </xsl:text>
        <small><xsl:value-of select="$labelUpdated"/><xsl:text> </xsl:text><xsl:value-of select="."/></small>
      </xsl:for-each>
      <xsl:for-each select="atom:summary">
        <p><xsl:value-of select="."/></p>
      </xsl:for-each>
      <xsl:for-each select="atom:link[@rel='alternate']">
        <xsl:text> </xsl:text>
        <a href="{@href}"><xsl:value-of select="$labelChildren"/></a>
        <xsl:for-each select="../atom:link[@rel='via']">
          <xsl:text> </xsl:text>
          <a href="{@href}"><xsl:value-of select="$labelDocuments"/></a>
        </xsl:for-each>
      </xsl:for-each>
    </li>
  </xsl:template>
</xsl:stylesheet>
